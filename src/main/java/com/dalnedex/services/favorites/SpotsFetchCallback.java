/*
 * Handles the server's reply to a favorites fetch by merging it with spots the caller already
 * holds. On a response, both lists are combined into one sorted list without duplicates, with null
 * treated as empty. That list goes to the fragment's SpotsCallback and is then written back to the
 * database. On a failure the fragment's pull-to-refresh indicator is stopped, and the fragment
 * shows the local spots or, if there are none, its empty state.
 */
package com.dalnedex.services.favorites;

import retrofit2.Callback;
import retrofit2.Response;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.a.c_2;
import com.raizlabs.android.dbflow.f.b.a.c_2$1;
import com.raizlabs.android.dbflow.f.i;
import com.dalnedex.base.Marker;
import com.dalnedex.fragments.FavoritesFragment;
import com.dalnedex.fragments.FavoritesFragment.SpotsCallback;
import com.dalnedex.models.FavoriteSpot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class SpotsFetchCallback implements Callback<List<FavoriteSpot>> {

    /**
     * Caller-supplied spots to merge with the server list; may be null, which both callbacks treat
     * as empty, and is raw-typed, so its elements are only used as FavoriteSpot once merged.
     */
    final List localSpots;
    final FavoriteSpotRepository repository;
    final SpotsCallback callback;

    public SpotsFetchCallback(FavoriteSpotRepository repository, List localSpots, SpotsCallback callback) {
        this.repository = repository;
        this.localSpots = localSpots;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response<List<FavoriteSpot>> response) {

        List<FavoriteSpot> remoteSpots = response.body;

        if (remoteSpots == null) {
            remoteSpots = Collections.emptyList();
        }

        List localSpots = this.localSpots;
        if (localSpots == null) {
            localSpots = Collections.emptyList();
        }

        List<FavoriteSpot> spots;
        if (localSpots.isEmpty() && remoteSpots.isEmpty()) {
            spots = Collections.emptyList();
        } else {
            // A TreeSet orders by FavoriteSpot's compareTo and drops entries it considers equal,
            // so FavoriteSpot must be Comparable. Adding local spots first keeps the local copy
            // when both sides hold the same spot, e.g. local [A, B] and remote [B', C], with B
            // equal to B', give [A, B, C].
            @SuppressWarnings("unchecked")
            Set<FavoriteSpot> spotSet = new TreeSet<FavoriteSpot>();
            //noinspection unchecked
            spotSet.addAll(localSpots);
            //noinspection unchecked
            spotSet.addAll(remoteSpots);
            spots = new ArrayList<>(spotSet);
        }

        // The fragment gets the merged list before anything is persisted, so the write does not
        // delay the screen.
        callback.onSpotsLoaded(spots);

        // Save the values to the database
        if (spots != null && !spots.isEmpty()) {

            // Reached only for a non-empty merge, so an empty result writes nothing and leaves
            // stored rows as they were.
            i<FavoriteSpot> spotAdapter = FlowManager.f(FavoriteSpot.class);

            c_2.a_2<FavoriteSpot> spotsBuilder = new c_2.a_2<>(new c_2$1(), spotAdapter);
            spotsBuilder.c.addAll(spots);
            c_2<FavoriteSpot> spotsTransaction = new c_2<>(spotsBuilder);

            FlowManager.c(Marker.class).b(spotsTransaction);

        }
    }

    @Override
    public void onFailure(Throwable t) {

        SpotsCallback callback = this.callback;
        List localSpots = this.localSpots;

        // The spinner is stopped only if it is showing, and this is skipped when the fragment has
        // no swipe view.
        if (callback.fragment.swipeRefresh != null && callback.fragment.swipeRefresh.mRefreshing) {
            callback.fragment.swipeRefresh.setRefreshing(false);
        }

        if (localSpots != null && !localSpots.isEmpty()) {
            FavoritesFragment f = callback.fragment;
            // Assigned before showSpots so the fragment's spots field matches what is displayed.
            f.spots = localSpots;
            FavoritesFragment.showSpots(f, f.spots);
        } else {
            FavoritesFragment.showEmptyState(callback.fragment);
        }

    }

}
