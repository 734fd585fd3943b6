package com.dalnedex.cache;

import android.util.Log;

import com.anupcowkur.reservoir.ReservoirPutCallback;

/**
 * Told how storing the search history in the persistent cache ended. A failed store is logged;
 * the in-memory list stays as it is.
 */
public final class SearchSuggestionCache$1 implements ReservoirPutCallback {

	final SearchSuggestionCache cache;

	public SearchSuggestionCache$1(SearchSuggestionCache cache) {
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
