/*
 * Sets up Crashlytics crash reporting through Fabric and wraps its logging calls in static methods
 * synchronized on the class. init must run first: it registers the Java and NDK crash kits and
 * sets the Enabled key, and until Fabric reports itself initialized the log methods silently drop
 * their input. The KEY_ constants name custom report keys that the activity sets during its
 * lifecycle.
 */
package ru.selranex.statistic;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crashlytics.android.core.CrashlyticsListener;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

import ru.selranex.qsdk.LogFile;

public class FabricProvider {
    /**
     * Custom key names attached to crash reports; WorldActivity toggles the lifecycle ones so a
     * report shows which stage the app had reached.
     */
    public static final String  KEY_CRASHLYTICS_USERID                          = "Userid";
    public static final String  KEY_CRASHLYTICS_ENABLED                         = "Enabled";
    private static final String TAG                                             = "Grym/FabricProvider";
    public static final String  KEY_CRASHLYTICS_ONPAUSE                         = "onPause";
    public static final String  KEY_CRASHLYTICS_ONSTOP                          = "onStop";
    public static final String  KEY_CRASHLYTICS_ONCREATE_FINISHED               = "onCreate_finished";
    public static final String  KEY_CRASHLYTICS_ONDESTROY                       = "onDestroy";
    public static final String  KEY_CRASHLYTICS_ERROR_DIALOG_SHOWED             = "error_dialog_showed";

	public synchronized static void init(Context context) {

		// Called on the launch after a crash, leaving a warning in the local log.
		final CrashlyticsListener listener = new CrashlyticsListener() {
			@Override
			public void crashlyticsDidDetectCrashDuringPreviousExecution() {
				LogFile.w(TAG, "Crash detected at previous execution");
			}
		};

		CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false

		).listener (listener

		).build();

		final Crashlytics crashlyticsKit = new Crashlytics.Builder()

		.core(core)

		.build();

		// Passing CrashlyticsNdk alongside the kit adds native crash capture as well as Java
		// crashes.
		Fabric.with( context, crashlyticsKit, new CrashlyticsNdk() );

		Crashlytics.setBool(KEY_CRASHLYTICS_ENABLED, true);
	}

	public synchronized static void setIdentifier(String identifier) {
		// Unlike the log methods this does not check Fabric.isInitialized; only a null identifier
		// is filtered out.
		if( identifier != null) {
            LogFile.i( TAG, "User identifier: " + identifier);
            Crashlytics.setUserIdentifier(identifier);
		}
	}

	public synchronized static void log(String text) {
		if( Fabric.isInitialized() && text != null) {
			Crashlytics.log(text);
		}
	}

	public synchronized static void log(int priority, String tag, String msg) {
		if( Fabric.isInitialized() && msg != null) {
			Crashlytics.log( priority, tag, msg);
		}
	}

	public synchronized static void logException(Throwable exception) {
		if( Fabric.isInitialized() && exception != null) {
			Crashlytics.logException(exception);
		}
	}
}
