/*
 * Stand-in for the Crashlytics crash-report service's listener, which no registry serves.
 */
package com.crashlytics.android.core;

public interface CrashlyticsListener {
    void crashlyticsDidDetectCrashDuringPreviousExecution();
}
