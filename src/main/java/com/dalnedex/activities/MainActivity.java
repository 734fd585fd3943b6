/*
 * Home screen that pairs a two-tab pager (favorites, nearby) with a floating search bar whose
 * suggestions come from a remote service. Typing two or more characters fetches spot suggestions
 * into the bar. Tapping one either opens the private spots screen (for the placeholder shown when
 * nothing matched) or moves the spot to the head of a size-limited history and opens the spot
 * screen. That history is shared by several listeners: focus shows it, the bind callback marks
 * members of it with an icon, and clicks reorder and persist it. The last settled tab is saved and
 * restored in onCreate unless the intent asks for favorites.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.anupcowkur.reservoir.Reservoir;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Util;
import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.adapter.TabPagerAdapter;
import com.dalnedex.cache.SearchSuggestionCache;
import com.dalnedex.fragments.FavoritesFragment;
import com.dalnedex.fragments.NearbySpotsFragment;
import com.dalnedex.models.EmptySpotSuggestion;
import com.dalnedex.models.SpotSuggestion;
import com.dalnedex.prefs.PreferencesManager;
import com.dalnedex.services.SpotSuggestionService;
import com.dalnedex.util.ApiClient;
import com.dalnedex.util.AppHelper;
import com.dalnedex.util.StringUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's main activity (home screen)
 */

public class MainActivity extends BaseDrawerActivity  {

    /**
     * Taken from the application at the end of onCreate; onResume sends a "Home" screen view
     * through it, so it relies on onCreate having run first.
     */
    private Tracker tracker;

    /**
     * Remote data source for getting spot suggestions
     */
    public SpotSuggestionService suggestionService;

    /**
     * The floating search bar
     */
    public FloatingSearchView searchView;

    /**
     * Kept as a field so onNewIntent can select a tab; it is null until onCreate assigns it, which
     * is why onNewIntent checks for null.
     */
    private TabLayout tabLayout;

    /**
     * History of the clicked spot suggestions
     */
    public SearchSuggestionCache history;

    /**
     * Registers the search view's drawer listener on the drawer and makes the bar's left menu
     * button drive the drawer, so searchView must already be assigned when this runs.
     */
    @Override
    public final void onDrawerReady() {
        // let the search bar's menu button drive the drawer
        drawerLayout.addDrawerListener(searchView.mDrawerListener);
        searchView.setOnLeftMenuClickListener(searchView.new NavDrawerLeftMenuClickListener(drawerLayout));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Index 0 is the favorites tab because FavoritesFragment is added first in onCreate; a
        // reused activity can be switched to it by an intent carrying this flag.
        if(intent.getBooleanExtra("com.dalnedex.FAVORITES_TAB", false) && tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if(tab != null)
                tab.select();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        searchView = (FloatingSearchView) findViewById(R.id.floating_search_view);
        suggestionService = ApiClient.create(SpotSuggestionService.class);
        history = SearchSuggestionCache.getInstance(this);

        // Tab indexes follow the addFragment order: 0 is favorites and 1 is nearby, and the
        // default tab and the intent flag below depend on this order.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FavoritesFragment(), getString(R.string.favorites));
        adapter.addFragment(new NearbySpotsFragment(), getString(R.string.nearby));

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset) {
                // An offset of 0 means the pager rests exactly on a page, so only settled
                // positions are written rather than every frame of a swipe.
                if(positionOffset == 0) {
                    SharedPreferences.Editor editor = PreferencesManager.getInstance(MainActivity.this).preferences.edit();
                    editor.putInt("my_spots_tab_position", position);
                    editor.apply();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(viewPager);

        // -1 means nothing was saved yet, so a first launch opens tab 1 (nearby); a saved 0
        // reopens favorites.
        int tabPosition = PreferencesManager.getInstance(this).preferences.getInt("my_spots_tab_position", -1);
        if(tabPosition == -1) {
            tabPosition = 1;
        }
        // The drawer's Favorites entry opens tab 0 whatever was saved.
        if(getIntent().getBooleanExtra("com.dalnedex.FAVORITES_TAB", false)) {
            tabPosition = 0;
        }

        // getTabAt returns null for an index outside the tab range, so a stored value that no
        // longer fits is skipped instead of failing.
        TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
        if (tab != null) {
            tab.select();
        }

        searchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {

            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // By precedence this reads (old non-empty and new empty) or new shorter than 2, so
                // any query under two characters clears the list: "a" clears, "ab" starts a
                // request.
                if (!oldQuery.equals("") && newQuery.equals("") || newQuery.length() < 2) {
                    searchView.clearSuggestions();
                } else {
                    searchView.showProgress();
                    // Each qualifying text change starts its own request with the current auth
                    // token and shows the progress spinner until that request answers.
                    suggestionService.getSpots(AppHelper.getAuthToken(), newQuery).enqueue(new Callback<List<SpotSuggestion>>() {
                        @Override
                        public void onResponse(Response<List<SpotSuggestion>> response) {
                            // A null body leaves the visible suggestions as they were, but the
                            // spinner is still hidden below.
                            List<SpotSuggestion> suggestions = response.body;
                            if(suggestions != null) {
                                // An empty result is replaced by a single EmptySpotSuggestion
                                // holding a no-results text, so the list has an entry to tap;
                                // tapping it opens PrivateSpotsActivity.
                                if (suggestions.isEmpty()) {
                                    List<SearchSuggestion> result = new ArrayList<>(1);
                                    EmptySpotSuggestion emptySuggestion = new EmptySpotSuggestion();
                                    emptySuggestion.setBody(getString(R.string.empty_spot_suggestion));
                                    result.add(emptySuggestion);
                                    searchView.swapSuggestions(result);
                                } else {
                                    searchView.swapSuggestions(suggestions);
                                }
                            }
                            searchView.hideProgress();
                        }
                        @Override
                        public void onFailure(Throwable t) {
                            // On a failed call only the spinner is hidden; the previous
                            // suggestions stay on screen.
                            searchView.hideProgress();
                        }
                    });
                }
            }
        });

        /**
         * listener on when the user touches a suggestion, opens the private spots page for the empty suggestion or the spot otherwise
         */
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {

            @Override
            public void onSuggestionClicked(SearchSuggestion searchItem) {
                // True when the tapped item's own class is EmptySpotSuggestion or a type it
                // extends, which separates the placeholder from real spot results.
                if(searchItem.getClass().isAssignableFrom(EmptySpotSuggestion.class)) {
                    Intent intent = new Intent(MainActivity.this, PrivateSpotsActivity.class);
                    startActivity(intent);
                } else {
                    // move the suggestion to the top of the history, dropping the oldest one when full
                    if (history.suggestions.contains(searchItem)) {
                        // contains and remove go by equals, so an entry already present is moved
                        // rather than duplicated. With maxSize 3 and history [A,B,C]: tapping B
                        // gives [B,A,C], tapping D drops C and gives [D,A,B].
                        history.suggestions.remove(searchItem);
                    } else if (history.suggestions.size() >= history.maxSize) {
                        history.suggestions.remove(history.suggestions.size() - 1);
                    }
                    history.suggestions.add(0, searchItem);
                    // When persistentCacheReady is false, the new order is not written under this key.
                    if (history.persistentCacheReady) {
                        // The in-memory list is already reordered, so the UI shows the new order
                        // at once; the asynchronous write reports its result to
                        // HistoryPutCallback.
                        Reservoir.putAsync("com.dalnedex.SPOT_SUGGESTION_CACHE", history.suggestions, new SearchSuggestionCache.HistoryPutCallback(history));
                    }
                    Intent intent = new Intent(MainActivity.this, SpotActivity.class);
                    intent.putExtra("com.dalnedex.SPOT", searchItem);
                    startActivity(intent);
                }
            }
        });

        /**
         * show recent search history
         */
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // Focus swaps in the history instead of remote results, reusing the same
                // suggestion list.
                searchView.showSuggestionsSection();
                searchView.swapSuggestions(history.getSuggestions());
            }
        });

        /**
         * sets up the search suggestion's text styling, labels search history items with a history icon
         */
        searchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(ImageView imageView, TextView textView, SearchSuggestion item) {
                // The placeholder only gets its icon hidden; its text colour and highlighting are
                // not set here.
                if(item.getClass().isAssignableFrom(EmptySpotSuggestion.class)) {
                    imageView.setAlpha(0f);
                    imageView.setImageDrawable(null);
                } else {
                    // Membership is tested by equals, so a remote result equal to a history entry
                    // also gets the history icon.
                    if (history.suggestions.contains(item)) {
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_history_black_24dp, null));
                        Util.setIconColor(imageView, Color.parseColor("#000000"));
                        imageView.setAlpha(.36f);
                    } else {
                        // Both the alpha and the drawable are reset so a row that showed the
                        // history icon for an earlier item does not keep it.
                        imageView.setAlpha(0f);
                        imageView.setImageDrawable(null);
                    }
                    textView.setTextColor(Color.parseColor("#000000"));
                    // The body, the current query and a highlight colour go to highlightMatches,
                    // and its result is parsed as HTML before it is shown.
                    textView.setText(Html.fromHtml(StringUtils.highlightMatches(item.getBody(), searchView.getQuery(), "#787878")));
                }
            }
        });

        // Called after searchView is assigned, because onDrawerReady dereferences it.
        setupDrawer();
        tracker = ((DalnedexApplication)getApplication()).getGoogleApiClient();
    }

    @Override
    public void onBackPressed() {
        // a focused search is cleared first; only an unfocused one lets the back press through
        boolean wasFocused = searchView.mIsFocused;
        // pendingFocusClear being non-null means a deferred clear already exists, so a repeated
        // press neither creates another nor leaves the screen.
        if (searchView.mIsFocused && searchView.pendingFocusClear == null) {
            // With suggestions collapsed, focus is dropped at once; otherwise a DeferredFocusClear
            // is stored on the search view.
            if (searchView.suggestionsCollapsed) {
                searchView.setSearchFocusedInternal(false);
            } else {
                searchView.pendingFocusClear = new FloatingSearchView.DeferredFocusClear(searchView);
            }
        }
        // wasFocused is read before any focus change, so the press that clears or schedules
        // clearing focus is consumed and only a later press reaches super.
        if (!wasFocused) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query is emptied on every resume, so returning from another screen shows a blank
        // bar.
        searchView.setSearchText("");
        tracker.set("&cd", "Home");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
