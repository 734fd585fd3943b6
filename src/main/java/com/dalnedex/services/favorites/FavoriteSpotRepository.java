/*
 * Keeps favorite spots in step across the local database, push-message topics and, for signed-in
 * users, the server. Each change is applied locally first. The spot's friendly URL is then used as
 * the messaging topic to subscribe to or drop, and finally the server call is queued. Screens are
 * told to refresh through RefreshBus when the server answers, or straight away when no user is
 * signed in. Callers reach the single shared instance through INSTANCE or getInstance.
 */
package com.dalnedex.services.favorites;

import retrofit2.Callback;
import retrofit2.Response;

import com.dalnedex.events.RefreshBus;
import com.dalnedex.models.FavoriteSpot;
import com.dalnedex.services.FavoriteSpotService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.google.firebase.messaging.FirebaseMessaging;

@SuppressWarnings("WeakerAccess")
public final class FavoriteSpotRepository {


    public static final FavoriteSpotRepository INSTANCE = new FavoriteSpotRepository();
    /**
     * Created once when the class loads and shared by every caller; it is public and non-final, so
     * another service object can be assigned in its place.
     */
    public static FavoriteSpotService favoriteSpotService = ApiClient.create(FavoriteSpotService.class);

    /**
     * Screens refresh once the server has answered a change; a call that never reached it
     * refreshes nothing.
     */
    private static final Callback<Void> refreshWhenAnswered = new Callback<Void>() {

        // Retrofit calls onResponse for any HTTP reply, error statuses included, so a change the
        // server rejected still triggers a refresh.
        @Override
        public void onResponse(Response<Void> response) {
            RefreshBus.instance.refreshFragments();
        }

        @Override
        public void onFailure(Throwable t) {

        }

    };

    private FavoriteSpotRepository() {}


    public static FavoriteSpotRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The twin of removeSpot: local save runs first and does not depend on the server call.
     */
    public void saveSpot(FavoriteSpot spot) {

        spot.save();
        // Subscribing by friendly URL means push messages sent to that topic reach this device
        // even when no user is signed in.
        FirebaseMessaging.getInstance().subscribeToTopic(spot.getFriendlyUrl());

        if (AppHelper.isLoggedIn()) {

            favoriteSpotService
                    .addSpot(AppHelper.getAuthToken(), spot)
                    .enqueue(refreshWhenAnswered);

        } else {
            // Without a user there is no server call to wait for, so the refresh happens at once.
            RefreshBus.instance.refreshFragments();
        }

    }

    /**
     * Mirrors saveSpot: removes the local row and the topic subscription before asking the server,
     * which receives only the friendly URL.
     */
    public void removeSpot(FavoriteSpot spot) {

        spot.delete();
        FirebaseMessaging.getInstance().unsubscribeFromTopic(spot.getFriendlyUrl());

        if (AppHelper.isLoggedIn()) {

            favoriteSpotService
                    .deleteSpot(AppHelper.getAuthToken(), spot.getFriendlyUrl())
                    .enqueue(refreshWhenAnswered);

        } else {
            RefreshBus.instance.refreshFragments();
        }

    }
}
