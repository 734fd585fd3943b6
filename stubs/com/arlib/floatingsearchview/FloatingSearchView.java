// Stands in for the floating search bar library's search view: a menu button, a query field, a progress indicator and a suggestion list.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

public class FloatingSearchView extends LinearLayout {

    /** Told of every change of the query text. */
    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    /** Told when a suggestion is picked. */
    public interface OnSearchListener {
        /**
         * The library's listener also has onSearchAction for the keyboard search key, which this
         * stub never reports.
         */
        void onSuggestionClicked(SearchSuggestion searchSuggestion);
    }

    /** Told when the query field gains focus. */
    public interface OnFocusChangeListener {
        /**
         * The library's listener also has onFocusCleared, which this stub never calls.
         */
        void onFocus();
    }

    /** Told when the menu button left of the query is tapped. */
    public interface OnLeftMenuClickListener {
        void onMenuClick();
    }

    /** Whether the search has focus. */
    public boolean mIsFocused;

    /** Whether the suggestion section is collapsed. */
    public boolean suggestionsCollapsed = true;

    /** The pending close of the suggestions before the focus is cleared, or null. */
    public Runnable pendingFocusClear;

    /** Follows the drawer the menu button opens: an opened drawer takes the focus from the search. */
    public final DrawerLayout.DrawerListener mDrawerListener = new MenuDrawerListener();

    private final TextView menuButton;
    private final EditText queryField;
    private final ProgressBar progress;
    private final LinearLayout suggestionSection;
    private String query = "";
    private OnQueryChangeListener queryChangeListener;
    private OnSearchListener searchListener;
    private OnFocusChangeListener focusChangeListener;
    private OnLeftMenuClickListener leftMenuClickListener;
    private SearchSuggestionsAdapter.OnBindSuggestionCallback bindSuggestionCallback;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // the view itself takes the focus the query field gives up
        setFocusable(true);
        setFocusableInTouchMode(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFFFFFFF);
        menuButton = new TextView(context);
        // A plain text glyph, with none of the library's animation of the menu icon into an arrow.
        menuButton.setText("\u2630");
        menuButton.setTextSize(22);
        menuButton.setPadding(24, 0, 24, 0);
        menuButton.setVisibility(GONE);
        menuButton.setOnClickListener(v -> {
            if (leftMenuClickListener != null) {
                leftMenuClickListener.onMenuClick();
            }
        });
        bar.addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        queryField = new EditText(context);
        queryField.setSingleLine(true);
        queryField.addTextChangedListener(new QueryWatcher());
        queryField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus != mIsFocused) {
                setSearchFocusedInternal(hasFocus);
            }
        });
        bar.addView(queryField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        bar.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestionSection = new LinearLayout(context);
        suggestionSection.setOrientation(VERTICAL);
        suggestionSection.setBackgroundColor(0xFFFFFFFF);
        suggestionSection.setVisibility(GONE);
        addView(suggestionSection, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnLeftMenuClickListener(OnLeftMenuClickListener listener) {
        leftMenuClickListener = listener;
        menuButton.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setOnBindSuggestionCallback(SearchSuggestionsAdapter.OnBindSuggestionCallback callback) {
        bindSuggestionCallback = callback;
    }

    /** Shows the progress indicator. */
    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    /** Hides the progress indicator. */
    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    /** Opens the suggestion section. */
    public void showSuggestionsSection() {
        suggestionSection.setVisibility(VISIBLE);
        suggestionsCollapsed = false;
    }

    /** Clears the suggestions and collapses their section. */
    public void clearSuggestions() {
        suggestionSection.removeAllViews();
        suggestionSection.setVisibility(GONE);
        suggestionsCollapsed = true;
    }

    /** Shows the given suggestions in place of the current ones. */
    public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
        suggestionSection.removeAllViews();
        for (SearchSuggestion suggestion : suggestions) {
            // Builds one row per suggestion in a plain LinearLayout, whereas the library shows
            // suggestions in a RecyclerView with expand and collapse animation.
            View row = SearchSuggestionsAdapter.createRow(getContext(), suggestion, bindSuggestionCallback);
            row.setOnClickListener(v -> pick(suggestion));
            suggestionSection.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        showSuggestionsSection();
    }

    private void pick(SearchSuggestion suggestion) {
        setSearchFocusedInternal(false);
        if (searchListener != null) {
            searchListener.onSuggestionClicked(suggestion);
        }
    }

    public String getQuery() {
        return query;
    }

    public void setSearchText(CharSequence text) {
        queryField.setText(text);
    }

    /** Gives the search the focus (and tells the focus listener) or takes it away and collapses the suggestions. */
    public void setSearchFocusedInternal(boolean focused) {
        // Public here, whereas the library keeps it private and exposes setSearchFocused instead.
        mIsFocused = focused;
        if (focused) {
            if (!queryField.hasFocus()) {
                queryField.requestFocus();
            }
            if (focusChangeListener != null) {
                focusChangeListener.onFocus();
            }
        } else {
            clearSuggestions();
            if (queryField.hasFocus()) {
                requestFocus();
            }
        }
    }

    /** Opens the given drawer from the menu button, or closes it when open. */
    public final class NavDrawerLeftMenuClickListener implements OnLeftMenuClickListener {
        private final DrawerLayout drawerLayout;

        public NavDrawerLeftMenuClickListener(DrawerLayout drawerLayout) {
            this.drawerLayout = drawerLayout;
        }

        @Override
        public void onMenuClick() {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    private final class MenuDrawerListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerOpened(View drawerView) {
            menuButton.setSelected(true);
            if (mIsFocused) {
                setSearchFocusedInternal(false);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            menuButton.setSelected(false);
        }
    }

    private final class QueryWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String oldQuery = query;
            query = s.toString();
            if (!oldQuery.equals(query) && queryChangeListener != null) {
                queryChangeListener.onSearchTextChanged(oldQuery, query);
            }
        }
    }

    /** The back-press step: collapses the suggestions, then clears the focus on the next frame. */
    public static final class DeferredFocusClear implements Runnable {

        private final FloatingSearchView view;

        public DeferredFocusClear(FloatingSearchView view) {
            this.view = view;
            view.clearSuggestions();
            view.post(this);
        }

        @Override
        public void run() {
            view.pendingFocusClear = null;
            view.setSearchFocusedInternal(false);
        }
    }
}
