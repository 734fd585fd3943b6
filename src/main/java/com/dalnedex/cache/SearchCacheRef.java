/*
 * Holds a SearchSuggestionCache reference passed in at construction.
 */
package com.dalnedex.cache;

public final class SearchCacheRef
{
	final SearchSuggestionCache ref;

	public SearchCacheRef(SearchSuggestionCache cache) {
		ref = cache;
	}
}
