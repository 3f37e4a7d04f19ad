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
    public String channelId;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public boolean autoCancel;
    public boolean ongoing;
    public int priority;
    /** Progress max. */
    public int r;
    /** Progress. */
    public int s;
    /** Progress indeterminate. */
    public boolean t;
    /** The notification that takes icon, when, flags and defaults. */
    public final Notification O = new Notification();

    public e_2(Context context) {
        this(context, null);
    }

    public e_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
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

    public e_2 setContentTitle(CharSequence title) {
        return b(title);
    }

    public e_2 setContentText(CharSequence text) {
        return a(text);
    }

    public e_2 setProgress(int max, int progress, boolean indeterminate) {
        return a(max, progress, indeterminate);
    }

    public e_2 setContentIntent(PendingIntent intent) {
        return a(intent);
    }

    public e_2 setLargeIcon(Bitmap icon) {
        return a(icon);
    }

    public e_2 setAutoCancel(boolean cancel) {
        return a(cancel);
    }

    public e_2 setSmallIcon(int icon) {
        O.icon = icon;
        return this;
    }

    public e_2 setWhen(long when) {
        O.when = when;
        return this;
    }

    public e_2 setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public e_2 setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public e_2 setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /** build. */
    public Notification a() {
        String channel = channelId;
        if (channel == null) {
            channel = DEFAULT_CHANNEL_ID;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channel) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_LOW));
            }
        }
        Notification.Builder builder = new Notification.Builder(context, channel)
                .setWhen(O.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)
                .setProgress(r, s, t);
        if (O.icon != 0) {
            builder.setSmallIcon(O.icon);
        }
        Notification notification = builder.build();
        notification.defaults |= O.defaults;
        notification.flags |= O.flags;
        return notification;
    }

    public Notification build() {
        return a();
    }
}
