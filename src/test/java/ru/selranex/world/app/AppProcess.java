/*
 * Uses reflection to set the private static fields of the logger, the exception handler, the
 * options, the debug notification and Fabric back to their first-start values. This makes every
 * init run again instead of finding state left by an earlier test.
 */
package ru.selranex.world.app;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;

import io.fabric.sdk.android.Fabric;
import ru.selranex.qsdk.DebugNotification;
import ru.selranex.qsdk.LogFile;
import ru.selranex.qsdk.LoggerInitializer;
import ru.selranex.qsdk.V4options;

/**
 * Static state outlives a Robolectric test; these calls set it as a new process has it.
 */
public class AppProcess {

    /** Static state as at a process's start, before the application is created. */
    public static void reset() throws Exception {
        set(LogFile.class, null, "instance_", null);
        set(LogFile.class, null, "additionalSinks_", new HashSet<>());
        set(LoggerInitializer.class, null, "isInitialized_", false);
        set(LoggerInitializer.class, null, "crashlyticsSink", null);
        set(Class.forName("ru.selranex.qsdk.UnhandledExceptionHandler"), null, "instance_", null);
        set(V4options.class, null, "instance_", null);
        set(DebugNotification.sJavaErrorHandler.getClass(), DebugNotification.sJavaErrorHandler, "show_notifications_", null);
        set(Fabric.class, null, "kits_", null);
        // Drops handlers installed by earlier starts. The crash core chains to whatever default
        // handler it finds, so without this each restart would add another link.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** A new process of the app, in this test's directories: reset, then the application starts. */
    public static void restart() throws Exception {
        reset();
        // reset must come first, so that onCreate finds nothing set up and initializes everything
        // anew.
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        // getDeclaredField sees only fields of that exact class, and a null target sets a static
        // field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
