/*
 * Turns an incoming Firebase message into a system notification. The data map is built on first
 * use from the message bundle, keeping only string values and leaving out reserved keys. A
 * notification is shown only when a sender is present and the data holds a non-blank message
 * entry, whose text becomes the notification body. Tapping it opens MainActivity.
 */
package com.dalnedex.services.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;

import com.dalnedex.R;
import com.dalnedex.activities.MainActivity;
import com.dalnedex.util.StringUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushNotificationHandlingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        String from = message.bundle.getString("from");

        // Collect the data payload, leaving out the reserved keys
        if (message.data == null) {
            // Filled only when no map exists yet, so a message already parsed keeps its map. E.g.
            // a bundle with from, google.sent_time, collapse_key and message=Wind rising yields
            // just {message=Wind rising}.
            message.data = new ArrayMap<>();
            for (String key : message.bundle.keySet()) {
                Object value = message.bundle.get(key);
                // Non-string values are skipped, so only text entries reach data.
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        message.data.put(key, stringValue);
                    }
                }
            }
        }
        Map<String, String> data = message.data;
        
        if (from != null && data != null && !StringUtils.isBlank(data.get("message"))) {
            String push = data.get("message");

            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task when the
            // notification is opened.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once, and
            // a new one is built for each message.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT);

            // BigTextStyle lets a long message expand in full, while setContentText supplies the
            // collapsed one-line view.
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle().bigText(push);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.dalnedex_logo_graphic);
            notificationBuilder.mColor = ContextCompat.getColor(this, R.color.primary);
            notificationBuilder = notificationBuilder
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(style)
                    .setContentText(push)
                    .setAutoCancel();
            notificationBuilder.mContentIntent = pendingIntent;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification ID comes from the sender's hash, so a newer message from the same
            // sender replaces the earlier notification instead of adding another.
            notificationManager.notify(from.hashCode(), notificationBuilder.build());

        }
    }

}
