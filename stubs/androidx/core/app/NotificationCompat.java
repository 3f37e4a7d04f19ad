// Stand-in for androidx.core.app.NotificationCompat: its Builder builds a platform Notification; mNotification holds icon and when.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static class Builder {
        public static final String DEFAULT_CHANNEL_ID = "default";

        public final Context context;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public PendingIntent contentIntent;
        public Bitmap largeIcon;
        public boolean autoCancel;
        public int mProgressMax;
        public int mProgress;
        public boolean mProgressIndeterminate;
        /** The notification that takes icon, when, flags and defaults. */
        public final Notification mNotification = new Notification();

        public Builder(Context context) {
            this.context = context;
            mNotification.when = System.currentTimeMillis();
        }

        public Builder setContentTitle(CharSequence title) {
            contentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            contentText = text;
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            mProgressMax = max;
            mProgress = progress;
            mProgressIndeterminate = indeterminate;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            largeIcon = icon;
            return this;
        }

        public Builder setAutoCancel(boolean cancel) {
            autoCancel = cancel;
            return this;
        }

        public Notification build() {
            // Every notification goes to a fixed channel here, which is created at low importance
            // when absent, while AndroidX's Builder(Context) sets no channel and creates none.
            String channel = DEFAULT_CHANNEL_ID;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channel) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_LOW));
            }
            Notification.Builder builder = new Notification.Builder(context, channel)
                    .setWhen(mNotification.when)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setLargeIcon(largeIcon)
                    .setAutoCancel(autoCancel)
                    .setProgress(mProgressMax, mProgress, mProgressIndeterminate);
            // Only when, icon, defaults and flags are carried over from mNotification here, while
            // AndroidX also carries its sound, vibration and lights.
            if (mNotification.icon != 0) {
                builder.setSmallIcon(mNotification.icon);
            }
            Notification notification = builder.build();
            notification.defaults |= mNotification.defaults;
            notification.flags |= mNotification.flags;
            return notification;
        }
    }
}
