// Stands in for the support library's NotificationCompat (v4.app.ab): builds platform notifications.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class ab {

    private ab() {
    }

    /** The big text style. */
    public static final class c_2 {
        CharSequence bigText;

        public c_2 a(CharSequence bigText) {
            this.bigText = bigText;
            return this;
        }
    }

    /** The builder: z colour, d tap intent. */
    public static final class d {
        private final Context context;
        private int icon;
        private CharSequence title;
        private CharSequence text;
        private c_2 style;
        private boolean autoCancel;
        public int z;
        public PendingIntent d;

        public d(Context context) {
            this.context = context;
        }

        /** Small icon. */
        public d a(int icon) {
            this.icon = icon;
            return this;
        }

        /** Title. */
        public d a(CharSequence title) {
            this.title = title;
            return this;
        }

        public d a(c_2 style) {
            this.style = style;
            return this;
        }

        /** Text. */
        public d b(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Cancels the notification when tapped. */
        public d a() {
            this.autoCancel = true;
            return this;
        }

        /** Builds the notification. */
        public Notification b() {
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(icon)
                    .setColor(z)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(autoCancel)
                    .setContentIntent(d);
            if (style != null) {
                builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            }
            return builder.build();
        }
    }
}
