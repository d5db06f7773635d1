/*
 * Tests what LogFile and LoggerInitializer send to logcat, the log file, extra sinks, the debug
 * notification and the crash reporter at each stage of a process's life. Each test begins from
 * AppProcess.reset, so nothing is initialized until the test itself calls an init or onCreate.
 * File contents are read back through AppStart, which builds the same paths that LogFile writes.
 */
package ru.selranex.qsdk;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ru.selranex.dgismobile4world.R;
import ru.selranex.statistic.FabricProvider;
import ru.selranex.world.app.AppProcess;
import ru.selranex.world.app.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogFileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() throws Exception {
        AppProcess.reset();
    }

    @Test
    public void linesGoToLogcatAndAfterInitToTheFile() throws Exception {
        final List<String> sunk = new ArrayList<>();
        LogFile.addAdditionalSink(new LogFile.AdditionalSink() {
            @Override
            public void log(String message) {
                sunk.add(message);
            }
        });
        LogFile.i("T", "early");
        // Before init, a line goes only to logcat and the sinks, with this marker appended, and it
        // is not written into the file later.
        assertEquals("early [LOG FILE NOT INITALIZED YET!]", ShadowLog.getLogsForTag("T").get(0).msg);

        LogFile.init(app, null);
        LogFile.i("T", "info");
        LogFile.d("T", "debug");
        LogFile.w("T", "warn");
        LogFile.e("T", "error");
        LogFile.v("T", "verbose");

        // Sinks get the level letter, a slash and the tag ahead of the message, with no timestamp,
        // and they also got the early line.
        assertEquals("[I/T early, I/T info, D/T debug, W/T warn, E/T error, V/T verbose]", sunk.toString());
        assertEquals(6, ShadowLog.getLogsForTag("T").size());
        String text = AppStart.logText();
        assertFalse(text.contains("early"));
        // A file line is the level letter, the date and time to the second, the tag in brackets,
        // then the message. The (?s).* prefix skips anything earlier in the file.
        String date = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
        assertTrue(text, text.matches("(?s).*" + "I " + date + " \\[T\\] info\nD " + date + " \\[T\\] debug\nW " + date
                + " \\[T\\] warn\nE " + date + " \\[T\\] error\nV " + date + " \\[T\\] verbose\n"));
    }

    @Test
    public void logsRotateAtEachStartAndPast128KiChars() throws Exception {
        // Each pass is a new process whose init rotates the file: the current file becomes .1, .1
        // becomes .2, and the old .2 is dropped. After four starts, only starts 2 to 4 remain.
        for (int start = 1; start <= 4; start++) {
            AppProcess.reset();
            LogFile.init(app, null);
            LogFile.i("T", "start " + start);
        }
        assertTrue(AppStart.logText().contains("start 4"));
        assertTrue(AppStart.read(AppStart.logFile(".1")).contains("start 3"));
        assertTrue(AppStart.read(AppStart.logFile(".2")).contains("start 2"));
        assertFalse(AppStart.logFile(".3").exists());

        StringBuilder padding = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            padding.append('x');
        }
        // Each line holds 1,000 padding chars plus about 35 chars of prefix, so roughly 126 lines
        // fill 131,072 chars, and 140 lines force exactly one size rotation partway through.
        for (int line = 0; line < 140; line++) {
            LogFile.i("T", "line " + line + " " + padding);
        }
        String previous = AppStart.read(AppStart.logFile(".1"));
        String current = AppStart.logText();
        // A finished file stays at or under 128 Ki chars, so the line that would pass the limit
        // opens the new file instead.
        assertTrue(previous.length() <= 131072);
        assertTrue(previous.contains("start 4"));
        assertTrue(AppStart.read(AppStart.logFile(".2")).contains("start 3"));
        // The lazy match stops at the first "] line N" in the new file and keeps N.
        int first = Integer.parseInt(current.replaceFirst("(?s)^.*?\\] line (\\d+) .*$", "$1"));
        // No line is lost across the rotation: the line just before N sits in the previous file.
        assertTrue(previous.contains("] line " + (first - 1) + " "));
        assertTrue(current.endsWith("] line 139 " + padding + "\n"));
    }

    @Test
    public void errorsAreCountedIntoTheDebugNotificationWithDeveloperOptions() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppProcess.restart();
        LogFile.e("T", "first");
        assertNull(shadowOf(manager).getNotification(NotificationIds.DEBUG_NOTIFICATION_JAVA_ID));

        File options = new File(app.getExternalFilesDir(null), "v4.options");
        // Either option turns the notification on. Each pass rewrites the file and restarts, so
        // the options and the notification flag are read afresh.
        for (String option : new String[] {"-G", "--developer"}) {
            Files.write(options.toPath(), option.getBytes(StandardCharsets.UTF_8));
            AppProcess.restart();
            LogFile.e("T", "first");
            LogFile.e("T", "second");
            Notification notification = shadowOf(manager).getNotification(16);
            assertEquals(app.getString(R.string.java_debug_notification_title),
                    notification.extras.getString(Notification.EXTRA_TITLE));
            // The count starts at zero in each process, so the two errors logged since this
            // restart give 2.
            assertEquals("Errors logged: 2", notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(R.drawable.cat, notification.getSmallIcon().getResId());
            manager.cancelAll();
        }
    }

    @Test
    public void linesAndThrowablesReachTheCrashReporterOnceItIsOn() throws Exception {
        LoggerInitializer.init(app);
        RuntimeException early = new RuntimeException("early");
        LogFile.e("T", "before ", early);
        // Neither this call nor the throwable above reaches the crash reporter, since it is not on
        // yet, and neither call fails. The file still gets the line.
        LoggerInitializer.logToCrashlytics(4, "before");

        FabricProvider.init(app);
        RuntimeException late = new RuntimeException("late");
        LogFile.w("T", "after: ", late);
        LoggerInitializer.logToCrashlytics(4, "direct");

        Crashlytics crashlytics = Crashlytics.getInstance();
        // LogFile lines arrive as level letter/tag followed by the message with the throwable's
        // toString appended. logToCrashlytics goes through the priority/tag form, which gives
        // 4/Grym/CrashlyticsSink.
        assertEquals("[W/T after: java.lang.RuntimeException: late, 4/Grym/CrashlyticsSink direct]",
                crashlytics.lines.toString());
        assertEquals(1, crashlytics.exceptions.size());
        assertTrue(crashlytics.exceptions.contains(late));
        assertTrue(AppStart.logText().contains("[T] before java.lang.RuntimeException: early"));
    }

    @Test
    public void elapsedTimeIsLoggedPerStageAndInAll() throws Exception {
        AppProcess.restart();
        LogElapsed elapsed = new LogElapsed("load");
        elapsed.endPhase("parse");
        elapsed.end();
        String text = AppStart.logText();
        // Each phase logs its own time as name::phase, then end() logs the whole span under the
        // bare name. Both are debug lines with a [Performance] prefix.
        assertTrue(text, text.matches("(?s).*\\[Grym/LogElapsed\\] \\[Performance\\] load::parse \\d+ ms\n"
                + "D .* \\[Grym/LogElapsed\\] \\[Performance\\] load \\d+ ms\n"));
    }

    @Test
    public void uncaughtExceptionsAreLoggedWithTheirStackTraceAndHandedOn() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        // The platform's handler, which ends the process.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                handedOn.add(ex);
            }
        });
        app.onCreate();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("lost");
            }
        }, "worker");
        thread.start();
        thread.join();
        String text = AppStart.logText();
        // The entry holds the thread id and name, a blank line, then the full stack trace, whose
        // first frame is in this test's anonymous Runnable.
        assertTrue(text, text.contains("[Grym/UnhandledExceptionHandler] UNHANDLED EXCEPTION IN THREAD id="
                + thread.getId() + ": worker\n\njava.lang.IllegalStateException: lost\n\tat ru.selranex.qsdk.LogFileTest$"));
        // Exactly one delivery shows that every handler in the chain passes the exception on once,
        // with none swallowing or repeating it.
        assertEquals(1, handedOn.size());
        assertEquals("lost", handedOn.get(0).getMessage());
    }
}
