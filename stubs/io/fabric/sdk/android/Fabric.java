/*
 * Stand-in for Fabric, the host of the crash-report service's kits, which no registry serves.
 * with() turns the kits on, and isInitialized() says that it has.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Kit[] kits_ = null;

    /**
     * Each call replaces the kits, unlike Fabric, which keeps its first set.
     */
    public static synchronized void with(Context context, Kit... kits) {
        kits_ = kits;
        for (Kit kit : kits) {
            kit.onStart(context.getApplicationContext());
        }
    }

    public static synchronized boolean isInitialized() {
        return kits_ != null;
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (kits_ != null) {
            for (Kit kit : kits_) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
