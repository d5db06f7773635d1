/*
 * Build-time constants: a Crashlytics flag set to true and the target ABI name.
 */
package ru.selranex.generated;

public class AppVersion {
    public static final boolean ENABLE_CRASHLYTICS = true;

    public static final String ARCH = "armeabi-v7a";
}
