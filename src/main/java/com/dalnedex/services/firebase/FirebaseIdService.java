/*
 * Runs when Firebase reports a new instance ID token. It reads the cached token without forcing a
 * sync and starts a refresh when there is none or the token is stale for this app version. Any
 * non-blank token is saved in the app preferences.
 */
package com.dalnedex.services.firebase;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.iid.Metadata;
import com.google.firebase.iid.Store;

public class FirebaseIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
        Store.Token tokenResult = instanceId.getTokenWithoutTriggeringSync();

        // A stale token is still saved below; the refresh started here runs separately and may
        // deliver a newer one.
        if (tokenResult == null || tokenResult.needsRefresh(Metadata.appVersionCode)) {
            FirebaseInstanceIdService.startTokenRefresh(instanceId.app.getApplicationContext());
        }

        String refreshedToken = tokenResult != null ? tokenResult.token : null;
        // Blank or missing tokens are skipped, so a previously stored ID is not overwritten with
        // nothing.
        if (!StringUtils.isBlank(refreshedToken)) {
            PreferencesManager.getInstance(DalnedexApplication.appContext).setFirebaseID(refreshedToken);
        }

    }

}
