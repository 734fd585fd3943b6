package com.dalnedex.services.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.iid.c_2;
import com.google.firebase.iid.g;
import com.dalnedex.DalnedexApplication;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.util.StringUtils;

public class FirebaseIdService extends FirebaseInstanceIdService {

    @Override
    public void a() {

        FirebaseInstanceId instanceId = FirebaseInstanceId.a();
        g.a_2 tokenResult = instanceId.b();

        if (tokenResult == null || tokenResult.b(c_2.f)) {
            FirebaseInstanceIdService.a(instanceId.a.a());
        }

        // A missing or blank token is never saved, so the stored ID keeps its previous value.
        String refreshedToken = tokenResult != null ? tokenResult.a : null;
        if (!StringUtils.isBlank(refreshedToken)) {
            PreferencesManager.getInstance(DalnedexApplication.appContext).setFirebaseID(refreshedToken);
        }

    }

}
