/*
 * Stand-in for the Crashlytics kit of the crash-report service, which no registry serves. While
 * its core is enabled it keeps what it is given: keys, the user id, log lines and throwables. As
 * the service does, it refuses a call before Fabric.with has started it.
 */
package com.crashlytics.android;

import android.content.Context;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public final Map<String, Boolean> keys = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>());
    public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    public volatile String userIdentifier = null;

    private final CrashlyticsCore core_;

    private Crashlytics(CrashlyticsCore core) {
        core_ = core;
    }

    @Override
    protected void onStart(Context context) {
        core_.start(context);
    }

    public static Crashlytics getInstance() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        if (kit == null) {
            throw new IllegalStateException("Crashlytics must be started with Fabric.with first");
        }
        return kit;
    }

    // null while the core is disabled: then nothing is kept
    private static Crashlytics enabled() {
        Crashlytics kit = getInstance();
        return kit.core_.isDisabled() ? null : kit;
    }

    public static void setBool(String key, boolean value) {
        Crashlytics kit = enabled();
        if (kit != null) {
            kit.keys.put(key, value);
        }
    }

    public static void setUserIdentifier(String identifier) {
        Crashlytics kit = enabled();
        if (kit != null) {
            kit.userIdentifier = identifier;
        }
    }

    public static void log(String msg) {
        Crashlytics kit = enabled();
        if (kit != null) {
            kit.lines.add(msg);
        }
    }

    public static void log(int priority, String tag, String msg) {
        // Unlike the real Crashlytics.log with priority and tag, which also writes to logcat, this
        // stub only keeps the joined string.
        log(priority + "/" + tag + " " + msg);
    }

    public static void logException(Throwable throwable) {
        Crashlytics kit = enabled();
        if (kit != null) {
            kit.exceptions.add(throwable);
        }
    }

    public static class Builder {
        private CrashlyticsCore core_ = new CrashlyticsCore.Builder().build();

        public Builder core(CrashlyticsCore core) {
            core_ = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core_);
        }
    }
}
