/*
 * Stand-in for the native-crash kit of the Crashlytics crash-report service, which no registry
 * serves: a plain kit.
 */
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Empty, unlike the real kit, which captures native crashes.
 */
public class CrashlyticsNdk extends Kit {
}
