/*
 * Shared by the other tests for launching the main activity and for reading back LogFile's files.
 * Its own test, start, prints one full run's log and the crash-report keys.
 */
package ru.selranex.world.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app as Android does: Robolectric creates the manifest's application, then the
 * manifest's launcher activity is taken through its lifecycle. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches the manifest's launcher activity, created, started and resumed. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry. getLaunchIntentForPackage gives
        // null when there is none, which fails on the next line.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // activity is resumed on return.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** This process's log file as LogFile names it: suffix "" for the current one, ".1" and on for older. */
    public static File logFile(String suffix) {
        Context context = RuntimeEnvironment.getApplication();
        // For example, suffix ".2" gives <external files dir>/logs/<package>.txt.2, the file from
        // two rotations back.
        return new File(context.getExternalFilesDir(null), "logs/" + context.getPackageName() + ".txt" + suffix);
    }

    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static String logText() throws Exception {
        return read(logFile(""));
    }

    @Test
    public void start() throws Exception {
        // Taking the activity through to destroy puts its shutdown lines into the log printed
        // below.
        launch().pause().stop().destroy();
        System.out.println("--- log file ---");
        System.out.print(logText());
        System.out.println("--- crash reporter's keys ---");
        System.out.println(Crashlytics.getInstance().keys);
    }
}
