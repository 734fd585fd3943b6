// Stands in for the navigation drawer library's account header builder.
package com.mikepenz.materialdrawer;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountHeaderBuilder {

    /** The profiles: the active one first, then the entries added under it. */
    public List<com.mikepenz.materialdrawer.model.interfaces.IProfile> mProfiles = new ArrayList<>();

    Activity activity;
    boolean headerClickable;
    boolean compact;
    boolean entriesShown;
    AccountHeader.OnProfileClickListener profileClickListener;

    public AccountHeaderBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Lays out the picture beside the name and e-mail. */
    public AccountHeaderBuilder withCompactStyle() {
        compact = true;
        return this;
    }

    /** Lists the profile entries under the header. */
    public AccountHeaderBuilder withSelectionListEnabledForSingleProfile() {
        // This is the only switch that shows entries here, whereas the library shows its selection
        // list for several profiles without it and takes a boolean.
        entriesShown = true;
        return this;
    }

    /** Passes a tap on the header to the profile click listener. */
    public AccountHeaderBuilder withProfileImagesClickable() {
        headerClickable = true;
        return this;
    }

    public AccountHeaderBuilder addProfiles(com.mikepenz.materialdrawer.model.interfaces.IProfile... profiles) {
        Collections.addAll(mProfiles, profiles);
        return this;
    }

    public AccountHeaderBuilder withOnAccountHeaderListener(AccountHeader.OnProfileClickListener listener) {
        profileClickListener = listener;
        return this;
    }

    /** Builds the header. */
    public AccountHeader build() {
        return new AccountHeader(this);
    }
}
