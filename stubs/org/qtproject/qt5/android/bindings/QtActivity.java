/*
 * Stand-in for Qt for Android's QtActivity, the host that runs the app's native half; no registry
 * serves it. A plain Activity that, as Qt's loader does, loads the app's native library (here the
 * stand-in built from stubs/world.c) when it is created.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

public class QtActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Qt's QtActivity, this loads no Qt libraries, only this one.
        System.loadLibrary("world");
    }
}
