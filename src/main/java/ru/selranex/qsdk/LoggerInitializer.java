/*
 * Sets up logging once per process: LogFile is initialized with the notification error handler,
 * and then a sink is registered that forwards each log line to FabricProvider. Also passes a
 * device identifier and direct priority-tagged messages through to FabricProvider.
 */
package ru.selranex.qsdk;

import android.content.Context;

import ru.selranex.statistic.FabricProvider;

public class LoggerInitializer {
    private static final String TAG = "Grym/LoggerInitializer";

    public static synchronized void init(Context context) {
        if (!isInitialized_) {
            LogFile.init(context, DebugNotification.sJavaErrorHandler);
            // The sink is added after LogFile.init and receives messages from then on; if creating
            // or adding it throws, the error is logged and crashlyticsSink stays null.
            enableCrashlyticsLog();
            isInitialized_ = true;
        }
    }

    private static synchronized void enableCrashlyticsLog() {
        if (crashlyticsSink == null) {
            try {
                crashlyticsSink = new CrashlyticsSink();
                LogFile.addAdditionalSink(crashlyticsSink);
            } catch (Exception e) {
                LogFile.e(TAG, "enableCrashlyticsLog exception: ", e);
            }
        }
    }

    private static CrashlyticsSink crashlyticsSink = null;
    private static class CrashlyticsSink implements LogFile.AdditionalSink {
        private static final String TAG = "Grym/CrashlyticsSink";

        @Override
        public void log(String message) {
            // Any Throwable is caught here and reported through LogFile.e instead of reaching the
            // logging call that fed this sink.
            try {
                FabricProvider.log(message);
            } catch (Throwable e) {
                LogFile.e(TAG, "Crashlytics logger exception: ", e);
            }
        }

        public void log(int priority, String msg) {
            try {
                FabricProvider.log(priority, TAG, msg);
            } catch (Throwable e) {
                LogFile.e(TAG, "Crashlytics logger exception: ", e);
            }
        }
    }

    public static synchronized void setDeviceId(String id) {
        FabricProvider.setIdentifier(id);
    }

    public static synchronized void logToCrashlytics(int priority, String msg) {
        // Does nothing until init has registered the sink.
        if (crashlyticsSink != null)
            crashlyticsSink.log(priority, msg);
    }

    private static boolean isInitialized_ = false;
}
