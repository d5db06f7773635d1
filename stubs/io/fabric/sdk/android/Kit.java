/*
 * Stand-in for a kit of the Fabric crash-report service, which no registry serves: a part that
 * Fabric.with starts.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    protected void onStart(Context context) {
    }
}
