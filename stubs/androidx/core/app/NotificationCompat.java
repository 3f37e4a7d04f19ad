// Stand-in for androidx.core.app.NotificationCompat: its Builder is the e_2 builder.
package androidx.core.app;

import android.content.Context;

import c0.e_2;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_HIGH = 1;

    public static class Builder extends e_2 {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
