/*
 * Models the signed-in user and their premium subscriptions, read from and written to JSON with
 * Gson. Parcelling writes the whole object as one JSON string and CREATOR parses it back, so every
 * field, nested subscriptions included, survives the trip with no field order to keep in step. The
 * premium checks all go through getLastValidSubscription, which chooses among the subscriptions
 * valid at the current system time.
 */
package com.dalnedex.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * The signed-in user as the server sends it. It is stored and parcelled as its JSON, and two users
 * are equal when their JSON is, so any change (a new subscription, a new photo) counts as a change.
 */
public class User implements Parcelable {

    private String authToken;
    private String email;
    private String firstName;
    private String lastName;
    private String photoUrl;
    private String provider; /* "fb", "gp", or blank for e-mail sign-in */
    private long signupDate;
    private Premium premium;

    public static class Premium {

        private List<Subscription> subscriptions;

        public static class Subscription {
            public boolean trial;
            public long validFrom;
            public long validTo;
        }

        /**
         * @return the subscription valid now that lasts longest, or null when none is valid.
         */
        public Subscription getLastValidSubscription() {
            Subscription last = null;
            long now = System.currentTimeMillis();
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    // Example at now = 1000: A runs from 0 to 2000, B from 500 to 3000, and C from
                    // 1500. C is not valid yet and B ends later than A, so B is returned. A
                    // validTo equal to now already counts as expired, and of two equal end times
                    // the first in the list wins.
                    if (subscription.validFrom <= now && subscription.validTo > now
                            && (last == null || subscription.validTo > last.validTo)) {
                        last = subscription;
                    }
                }
            }
            return last;
        }
    }

    public static User fromJson(String json) {
        return new Gson().fromJson(json, User.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * A trial is only for a user who never had any subscription, paid or trial.
     */
    public boolean canUseTrial() {
        // Looks only at whether the list has entries, not at validity, so an expired subscription
        // still rules out a trial.
        return premium == null || premium.subscriptions == null || premium.subscriptions.isEmpty();
    }

    public boolean isOnTrial() {
        // Only the chosen subscription's flag counts. With a paid subscription valid until 3000
        // and a trial until 2000, the paid one is chosen and this returns false.
        Premium.Subscription subscription = premium == null ? null : premium.getLastValidSubscription();
        return subscription != null && subscription.trial;
    }

    public boolean isPremiumActive() {
        return premium != null && premium.getLastValidSubscription() != null;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    /**
     * "First Last", leaving out a missing part.
     */
    public String getFirstLastName() {
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        // Example: first name "Ann" with a null last name gives "Ann ", which is trimmed to "Ann";
        // if both are null, the result is an empty string.
        return (first + " " + last).trim();
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Premium getPremium() {
        return premium;
    }

    public String getProvider() {
        return provider;
    }

    public long getSignupDate() {
        return signupDate;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Serialises both users on every call, so each comparison costs two full JSON writes.
        // hashCode uses the same string, which keeps the two methods consistent.
        return toJson().equals(((User) o).toJson());
    }

    @Override
    public int hashCode() {
        return toJson().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(toJson());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            // Gson returns null for a null string, so a parcel that holds no string yields a null
            // User.
            return fromJson(in.readString());
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
