// Stand-in for the Firebase instance-id service; the Firebase services are not rebuilt: a token refresh is a locally made token and this service started.
package com.google.firebase.iid;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";

    /** Called when the token has been refreshed. */
    public void onTokenRefresh() {
    }

    /** Makes a new token and starts the app's service that handles token refreshes. */
    public static void startTokenRefresh(Context context) {
        FirebaseInstanceId.newToken(context);
        Intent intent = new Intent(ACTION_TOKEN_REFRESH).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (!services.isEmpty()) {
            intent.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on the main thread, whereas the real service calls onTokenRefresh on a
        // background thread.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
