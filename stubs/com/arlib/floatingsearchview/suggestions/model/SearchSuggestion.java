// Stands in for the floating search bar library's suggestion item.
package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

public interface SearchSuggestion extends Parcelable {

    /** The text the suggestion row shows. */
    String getBody();
}
