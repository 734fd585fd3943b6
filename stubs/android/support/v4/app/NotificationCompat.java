// Stands in for the support library's NotificationCompat: builds platform notifications.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {

    private NotificationCompat() {
    }

    /** The big text style. */
    public static final class BigTextStyle {
        CharSequence bigText;

        public BigTextStyle bigText(CharSequence bigText) {
            this.bigText = bigText;
            return this;
        }
    }

    /** The builder: z colour, d tap intent. */
    public static final class Builder {
        private final Context context;
        private int icon;
        private CharSequence title;
        private CharSequence text;
        private BigTextStyle style;
        private boolean autoCancel;
        /**
         * Colour and tap intent are set through these fields here, where the library offers
         * setColor and setContentIntent.
         */
        public int mColor;
        public PendingIntent mContentIntent;

        public Builder(Context context) {
            this.context = context;
        }

        /** Small icon. */
        public Builder setSmallIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /** Title. */
        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            this.style = style;
            return this;
        }

        /** Text. */
        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Cancels the notification when tapped. */
        public Builder setAutoCancel() {
            // This takes no flag here, so auto-cancel can only be turned on, unlike the library's
            // setAutoCancel(boolean).
            this.autoCancel = true;
            return this;
        }

        /** Builds the notification. */
        public Notification build() {
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(icon)
                    .setColor(mColor)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(autoCancel)
                    .setContentIntent(mContentIntent);
            if (style != null) {
                builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
            }
            return builder.build();
        }
    }
}
