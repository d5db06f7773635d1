/*
 * Stand-in for the core of the Crashlytics crash-report service, which no registry serves. When
 * enabled, it notes in the app's files dir that the process dies of an uncaught exception, and on
 * the next start tells its listener.
 */
package com.crashlytics.android.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CrashlyticsCore {

    private final boolean disabled_;
    private final CrashlyticsListener listener_;

    private CrashlyticsCore(boolean disabled, CrashlyticsListener listener) {
        disabled_ = disabled;
        listener_ = listener;
    }

    public boolean isDisabled() {
        return disabled_;
    }

    public void start(Context context) {
        if (disabled_) {
            return;
        }
        // Unlike the real core, which records and sends crash reports, this stub only leaves an
        // empty marker file.
        final File marker = new File(context.getFilesDir(), "crashlytics-crashed");
        if (marker.delete() && listener_ != null) {
            listener_.crashlyticsDidDetectCrashDuringPreviousExecution();
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    marker.createNewFile();
                } catch (IOException e) {
                    // the crash goes unnoted; the handler before this one still gets it
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public static class Builder {
        private boolean disabled_ = false;
        private CrashlyticsListener listener_ = null;

        public Builder disabled(boolean disabled) {
            disabled_ = disabled;
            return this;
        }

        public Builder listener(CrashlyticsListener listener) {
            listener_ = listener;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled_, listener_);
        }
    }
}
