/*
 * Checks the crash reporter as FabricProvider starts it. The reporter is enabled, a crash in one
 * process is warned of in the log of the next start only, and the device id becomes the reports'
 * user.
 */
package ru.selranex.statistic;

import com.crashlytics.android.Crashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.selranex.qsdk.LoggerInitializer;
import ru.selranex.world.app.AppProcess;
import ru.selranex.world.app.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FabricProviderTest {

    private static final String WARNING = "[Grym/FabricProvider] Crash detected at previous execution";

    @Before
    public void newProcess() throws Exception {
        AppProcess.restart();
    }

    @Test
    public void theStartAfterACrashIsWarnedOfOnce() throws Exception {
        assertEquals(true, Crashlytics.getInstance().keys.get("Enabled"));
        assertFalse(AppStart.logText().contains(WARNING));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash");
            }
        });
        // The uncaught exception passes through the core's handler, which leaves the marker file
        // that the next start looks for.
        thread.start();
        thread.join();

        AppProcess.restart();
        assertTrue(AppStart.logText().contains(WARNING));
        AppProcess.restart();
        // The warning start deleted the marker, and this start's init rotated the log, so the
        // current file shows no warning.
        assertFalse(AppStart.logText().contains(WARNING));
    }

    @Test
    public void theDeviceIdIsTheCrashReportsUser() throws Exception {
        LoggerInitializer.setDeviceId("device-7");
        // A null id is ignored and keeps the one already set.
        LoggerInitializer.setDeviceId(null);
        assertEquals("device-7", Crashlytics.getInstance().userIdentifier);
        assertTrue(AppStart.logText().contains("[Grym/FabricProvider] User identifier: device-7\n"));
    }
}
