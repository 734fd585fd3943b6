/*
 * A floating-search-view suggestion whose only data is a body string, set through setBody and
 * returned by getBody.
 */
package com.dalnedex.models;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

public class EmptySpotSuggestion implements SearchSuggestion {

    private String body;

    @Override
    public String getBody() {
        return this.body;
    }

    public void setBody(String body){
        this.body = body;
    }

    @Override
    public int describeContents() {
       return 0;
    }

    /**
     * Nothing is written to the parcel, so an instance rebuilt through CREATOR starts with a null
     * body.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Creator<EmptySpotSuggestion> CREATOR = new Creator<EmptySpotSuggestion>() {
        @Override
        public EmptySpotSuggestion createFromParcel(Parcel in) {
            return new EmptySpotSuggestion();
        }

        @Override
        public EmptySpotSuggestion[] newArray(int size) {
            return new EmptySpotSuggestion[size];
        }
    };
}
