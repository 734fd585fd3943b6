/*
 * Process-wide store of recent search suggestions, held in memory and backed by Reservoir. The
 * first getInstance call initializes Reservoir with its context; later calls ignore their context.
 * getSuggestions reads the stored list only while the in-memory one is empty, then returns a copy.
 * HistoryPutCallback receives the outcome of storing the list.
 */
package com.dalnedex.cache;

import android.content.Context;
import android.util.Log;

import com.anupcowkur.reservoir.Reservoir;
import com.anupcowkur.reservoir.ReservoirPutCallback;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.dalnedex.models.SpotSuggestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchSuggestionCache
{
	private static SearchSuggestionCache instance;

	public List<SearchSuggestion> suggestions = new ArrayList<>(5);

	public final int maxSize = 5;
	public boolean persistentCacheReady;


	private SearchSuggestionCache(Context context) {
		try {
			Reservoir.init(context);
			persistentCacheReady = true;
		} catch (IOException e) {
			Log.e(getClass().getName(), "Problem initializing persistent cache: " + e.getMessage(), e);
			// With the flag false, getSuggestions never touches Reservoir.
			persistentCacheReady = false;
		}
	}

	public static SearchSuggestionCache getInstance(Context context) {
		if(instance == null) {
			synchronized(SearchSuggestionCache.class) {
				if(instance == null) {
					instance = new SearchSuggestionCache(context);
				}
			}
		}

		return instance;
	}


	public final List<SearchSuggestion> getSuggestions() {
		//if suggestions are empty, check persistent cache
		if(suggestions.isEmpty() && persistentCacheReady) {
			try {
				if(Reservoir.contains("com.dalnedex.SPOT_SUGGESTION_CACHE")) {
					// Replaces the in-memory list with the stored one; an exception leaves it
					// empty, so the next call tries again.
					suggestions = (List) Reservoir.get("com.dalnedex.SPOT_SUGGESTION_CACHE",
						new com.google.a.c.a_2<List<SpotSuggestion>>(){}.b);
				}
			} catch(Exception e) {
				getClass().getName();
				new StringBuilder("Problem retrieving persistent cache: ").append(e.getMessage());
			}
		}

		// Arrays.asList over a fresh array gives a fixed-size list, so edits to it leave
		// suggestions unchanged. Adding or removing throws UnsupportedOperationException.
		return Arrays.asList(suggestions.toArray(new SearchSuggestion[0])); //returns copy
	}

	/**
	 * Told how storing the search history in the persistent cache ended. A failed store is logged;
	 * the in-memory list stays as it is.
	 */
	public static final class HistoryPutCallback implements ReservoirPutCallback {

		final SearchSuggestionCache cache;

		public HistoryPutCallback(SearchSuggestionCache cache) {
			this.cache = cache;
		}

		@Override
		public void onSuccess() {
		}

		@Override
		public void onFailure(Exception e) {
			Log.e(cache.getClass().getName(), "Problem storing persistent cache: " + e.getMessage(), e);
		}
	}
}
