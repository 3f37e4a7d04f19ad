// Stand-in for androidx.core.app.NotificationCompat.Builder under its short name e_2: builds a platform Notification; r/s/t are the progress max, progress and indeterminate flag, O the notification holding icon and when.
package c0;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class e_2 {
    public static final String DEFAULT_CHANNEL_ID = "default";

    public final Context context;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public boolean autoCancel;
    /** Progress max. */
    public int r;
    /** Progress. */
    public int s;
    /** Progress indeterminate. */
    public boolean t;
    /** The notification that takes icon, when, flags and defaults. */
    public final Notification O = new Notification();

    public e_2(Context context) {
        this.context = context;
        O.when = System.currentTimeMillis();
    }

    /** setContentTitle. */
    public e_2 b(CharSequence title) {
        contentTitle = title;
        return this;
    }

    /** setContentText. */
    public e_2 a(CharSequence text) {
        contentText = text;
        return this;
    }

    /** setProgress. */
    public e_2 a(int max, int progress, boolean indeterminate) {
        r = max;
        s = progress;
        t = indeterminate;
        return this;
    }

    /** setContentIntent. */
    public e_2 a(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    /** setLargeIcon. */
    public e_2 a(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    /** setAutoCancel. */
    public e_2 a(boolean cancel) {
        autoCancel = cancel;
        return this;
    }

    /** build. */
    public Notification a() {
        String channel = DEFAULT_CHANNEL_ID;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = new Notification.Builder(context, channel)
                .setWhen(O.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setAutoCancel(autoCancel)
                .setProgress(r, s, t);
        if (O.icon != 0) {
            builder.setSmallIcon(O.icon);
        }
        Notification notification = builder.build();
        notification.defaults |= O.defaults;
        notification.flags |= O.flags;
        return notification;
    }
}
