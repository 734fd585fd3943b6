/*
 * Lets the user search for a spot and adds the chosen one as a wind watch. Each change of the
 * query text requests matching suggestions from the server with the current auth token and swaps
 * them into the search view, with a progress indicator around the request. Clicking a suggestion
 * saves it as a WindWatchSpot, announces it through WindWatchNotifier with the action ADD, and
 * closes the screen. The up arrow returns to the parent declared for this activity.
 */
package com.dalnedex.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.dalnedex.R;
import com.dalnedex.events.WindWatchNotifier;
import com.dalnedex.models.LiteSpot;
import com.dalnedex.models.SpotSuggestion;
import com.dalnedex.models.WindWatchSpot;
import com.dalnedex.services.SpotSuggestionService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.StringUtils;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class WindWatchSpotSelectionActivity extends AppCompatActivity {

    public FloatingSearchView searchView;
    public SpotSuggestionService spotSuggestionService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_watch_spot_selection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        searchView = (FloatingSearchView) findViewById(R.id.floating_search_view);
        // A new service proxy is made for each instance of this screen and reused for every query
        // change.
        spotSuggestionService = ApiClient.create(SpotSuggestionService.class);

        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public final void onSearchTextChanged(final String oldQuery, final String newQuery) {
                // Clearing a non-empty query calls clearSuggestions() and sends no request. Every other change,
                // including one from empty to empty, queries the service.
                if (!oldQuery.equals("") && newQuery.equals("")) {
                    searchView.clearSuggestions();
                } else {
                    searchView.showProgress();
                    // Each change sends its own request and none is cancelled, so the list shows
                    // whichever reply with a body arrives last.
                    spotSuggestionService.getSpots(AppHelper.getAuthToken(), newQuery).enqueue(new Callback<List<SpotSuggestion>>() {
                        @Override
                        public final void onResponse(final Response<List<SpotSuggestion>> response) {
                            List<SpotSuggestion> suggestions = response.body;
                            // A null body leaves the previous suggestions on screen.
                            if (suggestions != null) {
                                searchView.swapSuggestions(suggestions);
                            }
                            // hideProgress() runs after both a response and a failure, pairing the showProgress() call
                            // made before the request.
                            searchView.hideProgress();
                        }

                        @Override
                        public final void onFailure(final Throwable t) {
                            searchView.hideProgress();
                        }
                    });
                }
            }
        });
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public final void onSuggestionClicked(final SearchSuggestion suggestion) {
                // The cast assumes every clicked suggestion is a LiteSpot; any other
                // SearchSuggestion type throws ClassCastException here.
                LiteSpot typedSuggestion = (LiteSpot) suggestion;
                WindWatchSpot windWatchSpot = new WindWatchSpot(typedSuggestion);
                // The spot is saved before listeners are told, so a listener that reads stored
                // watches already finds it.
                windWatchSpot.save();
                WindWatchNotifier.instance.notifyWindChanged(windWatchSpot.getFriendlyUrl(), "ADD");
                // Finishing returns to the screen that opened this one.
                finish();
            }
        });
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public final void onFocus() {
                // Focusing the field shows the suggestion list again, with whatever suggestions
                // were last swapped in.
                searchView.showSuggestionsSection();
            }
        });
        searchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public final void onBindSuggestion(final ImageView suggestionImageView, final TextView bodyTextView, final SearchSuggestion item) {
                // Body text is set to black, then matches of the current query are wrapped in
                // markup for #787878 gray and the result is parsed with Html.fromHtml.
                bodyTextView.setTextColor(Color.parseColor("#000000"));
                String text = StringUtils.highlightMatches(item.getBody(), searchView.getQuery(), "#787878");
                bodyTextView.setText(Html.fromHtml(text));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes to this activity's declared parent in the same task, unlike
                // Back, which returns to whatever screen was below.
                NavUtils.navigateUpFromSameTask(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
