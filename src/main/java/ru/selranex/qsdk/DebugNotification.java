/*
 * Posts debug notifications on the main thread and supplies an error handler that LogFile calls
 * with the running error count. The handler keeps only a weak reference to the application
 * context. It reads the "-G" or "--developer" option once through V4options. When either option is
 * present, it posts a notification under one fixed id, so each new error replaces the previous
 * notification with the updated count.
 */
package ru.selranex.qsdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.lang.ref.WeakReference;

import ru.selranex.generated.Res;

public class DebugNotification
{
    private static final String TAG = "Grym/DebugNotification";

    public static final LogFile.ErrorHandler sJavaErrorHandler = new JavaErrorHandler();

    public static void showDebugNotification(final Context context, final String line1, final String line2, final int id)
    {
        // The builder and notify calls are queued on the context's main looper, so any thread may
        // call this, and the notification is posted after this method returns.
        Handler mainThreadHandler = new Handler(context.getMainLooper());
        mainThreadHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Notification.Builder builder = new Notification.Builder(context.getApplicationContext())
                                .setSmallIcon(Res.drawable.cat)
                                .setContentTitle(line1)
                                .setContentText(line2);
                        // setColor exists only from API 21, so older devices get a notification
                        // without the accent color.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder.setColor(NotificationIds.NOTIFICATION_COLOR);
                        }

                        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(id, builder.build());
                    }
                }
        );
    }

    private static class JavaErrorHandler implements LogFile.ErrorHandler
    {
        public JavaErrorHandler()
        {
        }

        @Override
        public void setContext(Context context)
        {
            // The weak reference keeps the handler from holding the context alive; passing null
            // clears it, which makes onError do nothing.
            if (context != null)
                context_ = new WeakReference <Context> (context);
            else
                context_ = null;
        }

        @Override
        public void onError(long count)
        {
            if (context_ == null || count == 0)
            {
                LogFile.d(TAG, "onError: context is null or count is 0.");
                return;
            }

            Context context = context_.get();

            if (context == null)
            {
                LogFile.d(TAG, "onError: failed to lock weak reference to context.");
                return;
            }

            // Null means the options have not been read yet; the result is then cached for the
            // handler's lifetime, so a later V4options.forget does not change it.
            if (show_notifications_ == null)
            {
                show_notifications_ = V4options.contains(context, "-G") || V4options.contains(context, "--developer");
                LogFile.d(TAG, "onError: show_notifications == " + show_notifications_);
            }

            if (!show_notifications_)
                return;

            DebugNotification.showDebugNotification(context,
                    context.getResources().getString(Res.string.java_debug_notification_title),
                    context.getResources().getString(Res.string.java_debug_notification_msg).replace("%n", String.valueOf(count)),
                    NotificationIds.DEBUG_NOTIFICATION_JAVA_ID);
        }

        private WeakReference <Context> context_ = null;
        private Boolean show_notifications_ = null;
    }
}
