/*
 * Hosts the Qt application and records its lifecycle stage in Crashlytics boolean keys, so a crash
 * report shows whether creation finished and whether the activity was paused, stopped or
 * destroyed. Creation also checks that the device's CPU ABI matches the ABI the APK was built for.
 * Both a failed ABI check and a failing super.onCreate go through showError, a modal dialog whose
 * only button ends the process.
 */
package ru.selranex.world.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;

import org.qtproject.qt5.android.bindings.QtActivity;

import ru.selranex.generated.AppVersion;
import ru.selranex.generated.Res;
import ru.selranex.qsdk.LogFile;
import ru.selranex.statistic.FabricProvider;

public class WorldActivity extends QtActivity{

    private static final String TAG = "Grym/WorldActivity";

    @Override
    public void onCreate( final Bundle savedInstanceState ) {

        // Set false before the Qt startup so a crash during it is reported with the key still
        // false; it becomes true only when onCreate reaches its end.
        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ONCREATE_FINISHED, false);

        try {
            super.onCreate(savedInstanceState);

        } catch (Exception e) {
            LogFile.e(TAG, "Unhandled exception in QtActivity.onCreate: ", e);

            // The ABI check runs before the generic message, so a mismatched build shows its
            // specific dialog first.
            checkCPUABI();

            showError("Fatal exception in onCreate: " + e);
            // Returning here skips the final flag, leaving onCreate_finished false in later
            // reports.
            return;

        }
        // build identification
        checkCPUABI();
        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ONCREATE_FINISHED, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent i) { }

    @Override
    protected void onStart() {
        LogFile.i(TAG, "onStart");
        // Restarting clears the stop flag set in onStop; the pause flag is cleared separately in
        // onResume.
        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ONSTOP, false);
        super.onStart();

    }

    @Override
    protected void onPause() {
        LogFile.i(TAG, "onPause");
        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ONPAUSE, true);
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogFile.i(TAG, "onStop");
        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ONSTOP, true);
        super.onStop();

    }

    @Override
    protected void onResume() {
        LogFile.i(TAG, "onResume");

        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ONPAUSE, false);
        // Exceptions from the Qt resume are logged and swallowed rather than crashing the
        // activity.
        try {
            super.onResume();
        } catch (java.lang.Exception e) {
            LogFile.e(TAG, "onResume: exception in super.onResume: ", e);
        }
    }

    @Override
    protected void onDestroy() {
        LogFile.i(TAG, "onDestroy");
        // Nothing in this class clears this flag again.
        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ONDESTROY, true);
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { }

    //
    // GUI information functions
    //


    public void showError(final  String message) {
        Crashlytics.setBool(FabricProvider.KEY_CRASHLYTICS_ERROR_DIALOG_SHOWED, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Res.string.app_name_world)
                .setMessage(message)
                .setPositiveButton(Res.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        LogFile.e(TAG, "Exiting because of an error: " + message);
                        finish();
                        // finish() alone would not end the process; System.exit(1) ends it with a
                        // failure status.
                        System.exit(1);
                    }
                })
                .setCancelable(false)
                .show();

        // Looper.loop() processes messages on the current thread and does not return until that
        // loop is quit, so callers such as onCreate wait here while the dialog is answered.
        Looper.loop();
    }


    private void checkCPUABI() {

        String primaryABI = Build.CPU_ABI; // old fashion way, and show as report only for non-21+ API levels

        String all21ABIsString = ""; // default to empty string

        // On API 21 and later the first entry of SUPPORTED_ABIS replaces CPU_ABI, and all entries
        // are joined with commas, e.g. {"x86", "armeabi-v7a"} gives "x86, armeabi-v7a"; on older
        // levels the list string stays empty.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.length >= 1 )
        {
            primaryABI = Build.SUPPORTED_ABIS[0]; // replace primary with 21+-compatible one

            all21ABIsString += primaryABI;
            for ( int i = 1; i < Build.SUPPORTED_ABIS.length; i++) {
                all21ABIsString += ", ";
                all21ABIsString += Build.SUPPORTED_ABIS[i];
            }
        }

        // report for debug here
        LogFile.d(TAG, "Build.CPU_ABI = " + Build.CPU_ABI
                + ", Build.CPU_ABI2 = " + Build.CPU_ABI2
                + ", Primary ABI = " + primaryABI
                + ", API 21+ ABI's list = \"" + all21ABIsString + "\""
                + ", built for = " + AppVersion.ARCH
        );

        // AppVersion.ARCH is the APK's ABI. While it is "armeabi-v7a", this fires only when the
        // device's primary ABI starts with "x86".
        if ( ( primaryABI.startsWith("x86") ) && ( !AppVersion.ARCH.startsWith("x86") )) {
            LogFile.e(TAG, "ERROR: non-x86 APK on x86 device"
                    + " -- primary CPU ABI: " + primaryABI
                            + ", built for: " + AppVersion.ARCH
            );
            showError(getResources().getString( Res.string.abierror_nonx86_on_x86 ) );
        }
        else if ( ( primaryABI.startsWith("arm") ) && ( AppVersion.ARCH.startsWith("x86") )) {
            // The "arm" prefix also matches arm64-v8a, so an x86 APK on any ARM device lands here;
            // a primary ABI matching neither prefix produces no dialog.
            LogFile.e(TAG, "ERROR: x86 APK on ARM device"
                    + " -- primary CPU ABI: " + primaryABI
                            + ", built for: " + AppVersion.ARCH
            );
            showError(getResources().getString( Res.string.abierror_x86_on_arm ) );
        }
    }

}
