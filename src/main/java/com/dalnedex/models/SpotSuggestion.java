/*
 * Reuses NearbySpot's fields, parcel layout and friendlyUrl equality, and adds the text the
 * floating search view shows for a suggestion. Its own CREATOR rebuilds parcels as SpotSuggestion.
 * Because NearbySpot.equals compares classes, a suggestion is never equal to a plain NearbySpot.
 */
package com.dalnedex.models;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.dalnedex.util.SpotFormatter;

/**
 * One spot the server found for a search query, and an entry of the search history. Identity is
 * friendlyUrl alone, so a server result equal to a history entry is recognised as one.
 */
public class SpotSuggestion extends NearbySpot implements SearchSuggestion {

    /**
     * Reads the parcel through NearbySpot's constructor, since this class adds no fields of its
     * own.
     */
    private SpotSuggestion(Parcel in) {
        super(in);
    }

    public static final Creator<SpotSuggestion> CREATOR = new Creator<SpotSuggestion>() {
        @Override
        public SpotSuggestion createFromParcel(Parcel in) {
            return new SpotSuggestion(in);
        }

        @Override
        public SpotSuggestion[] newArray(int size) {
            return new SpotSuggestion[size];
        }
    };

    /**
     * The suggestion's text: the name, then the location when there is one, e.g.
     * "Name, Subregion, Region (Country)".
     */
    @Override
    public String getBody() {
        // Trimming first makes a formatter result of only spaces count as no location, which
        // leaves just the name.
        String location = SpotFormatter.formatLocation(this).trim();
        return location.isEmpty() ? getName() : getName() + ", " + location;
    }
}
