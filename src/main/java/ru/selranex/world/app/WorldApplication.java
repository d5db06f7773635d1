/*
 * Sets up process-wide services once per process start: logging always, and the crash reporter
 * only when the build's ENABLE_CRASHLYTICS flag is true, so builds without that flag never call
 * FabricProvider at all.
 */
package ru.selranex.world.app;

import android.app.Application;

import ru.selranex.generated.AppVersion;
import ru.selranex.qsdk.LoggerInitializer;
import ru.selranex.statistic.FabricProvider;

/**
 * Starts the logger, then crash reporting, before any activity runs: WorldActivity's first
 * Crashlytics.setBool needs crash reporting on, and the crash listener writes to the log file.
 */
public class WorldApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LoggerInitializer.init(this);
        if (AppVersion.ENABLE_CRASHLYTICS) {
            FabricProvider.init(this);
        }
    }
}
