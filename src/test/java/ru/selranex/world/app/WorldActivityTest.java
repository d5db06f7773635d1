/*
 * Drives the main activity through Robolectric, with a fresh process per test from
 * AppProcess.restart, and checks what it leaves behind. That covers log lines, the crash
 * reporter's boolean keys, and the dialogs for a wrong CPU ABI, for a failure inside the Qt host's
 * onCreate, and for a fatal error that exits.
 */
package ru.selranex.world.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.security.Permission;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldActivityTest {

    @Before
    public void newProcess() throws Exception {
        AppProcess.restart();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void startRunsTheApp() throws Exception {
        AppStart.launch();
        String log = AppStart.logText();
        assertTrue(log, log.contains("[Grym/WorldActivity] onStart\n"));
        assertTrue(log, log.contains("[Grym/WorldActivity] onResume\n"));
        // This key is true here but false when the Qt host's onCreate throws, as a later test
        // shows.
        assertEquals(true, Crashlytics.getInstance().keys.get("onCreate_finished"));
        assertEquals(true, Crashlytics.getInstance().keys.get("Enabled"));
    }

    @Test
    public void lifecycleSetsTheCrashReportKeys() throws Exception {
        ActivityController<? extends Activity> controller = AppStart.launch();
        Map<String, Boolean> keys = Crashlytics.getInstance().keys;
        // The activity writes false for pause and stop as it starts and resumes, as the restart
        // below shows too, while onDestroy stays absent until destroy.
        assertEquals(false, keys.get("onStop"));
        assertEquals(false, keys.get("onPause"));
        assertNull(keys.get("onDestroy"));
        controller.pause();
        assertEquals(true, keys.get("onPause"));
        controller.stop();
        assertEquals(true, keys.get("onStop"));
        // restart() runs onRestart and onStart; resuming then writes false to both keys again.
        controller.restart().resume();
        assertEquals(false, keys.get("onStop"));
        assertEquals(false, keys.get("onPause"));
        controller.pause().stop().destroy();
        assertEquals(true, keys.get("onDestroy"));
        String log = AppStart.logText();
        // The last seven callbacks must appear in this order at the end of the log. The onStart
        // here is from the restart, and the launch's own lines come earlier.
        assertTrue(log, log.matches("(?s).*onPause\n.*onStop\n.*onStart\n.*onResume\n.*onPause\n.*onStop\n.*onDestroy\n"));
    }

    @Test
    public void x86DeviceGetsTheAbiErrorAndArmNone() throws Exception {
        AppStart.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // x86_64 comes first and the log names it as the primary ABI, so the check reads the first
        // supported ABI.
        ShadowBuild.setSupportedAbis(new String[] {"x86_64", "x86"});
        AppStart.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(ru.selranex.dgismobile4world.R.string.abierror_nonx86_on_x86), shadowOf(dialog).getMessage());
        assertTrue(AppStart.logText().contains("ERROR: non-x86 APK on x86 device -- primary CPU ABI: x86_64"));
    }

    @Test
    public void exceptionInQtOnCreateIsLoggedAndShown() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Lifecycle callbacks run inside Activity.onCreate, so this throws from within the Qt
            // host's super.onCreate, before its native library is loaded.
            @Override public void onActivityCreated(Activity a, Bundle b) { throw new IllegalStateException("no native half"); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        AppStart.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The activity catches the exception and shows its toString in a dialog, so the launch
        // itself does not fail.
        assertEquals("Fatal exception in onCreate: java.lang.IllegalStateException: no native half",
                shadowOf(dialog).getMessage());
        assertEquals(false, Crashlytics.getInstance().keys.get("onCreate_finished"));
        assertTrue(AppStart.logText().contains(
                "[Grym/WorldActivity] Unhandled exception in QtActivity.onCreate: java.lang.IllegalStateException: no native half"));
    }

    /** Catches System.exit, which would end the test JVM. */
    private static class ExitTrap extends SecurityManager {
        Integer status = null;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing is what stops the exit. The test catches the SecurityException, which ends
            // the click handler at this point.
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }

    @Test
    public void errorDialogExitsWithStatusOne() throws Exception {
        Activity activity = AppStart.launch().get();
        ((WorldActivity) activity).showError("broken");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(ru.selranex.dgismobile4world.R.string.app_name_world), shadowOf(dialog).getTitle());
        assertEquals(string(ru.selranex.dgismobile4world.R.string.exit), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The dialog is not cancelable, so back or a tap outside it does not dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(true, Crashlytics.getInstance().keys.get("error_dialog_showed"));

        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            // The exit button calls System.exit(1), and the trap records 1 and throws. For the
            // asserts below to pass, finishing and the log line must happen before that call.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so that an unexpected exception from the click cannot leave the
            // trap installed for later tests.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(1), trap.status);
        assertTrue(activity.isFinishing());
        assertTrue(AppStart.logText().contains("[Grym/WorldActivity] Exiting because of an error: broken"));
    }
}
