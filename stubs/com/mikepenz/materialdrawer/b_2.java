// Stands in for the navigation drawer library's account header builder.
package com.mikepenz.materialdrawer;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 {

    /** The profiles: the active one first, then the entries added under it. */
    public List<com.mikepenz.materialdrawer.c.a.b_2> V = new ArrayList<>();

    Activity activity;
    boolean headerClickable;
    boolean compact;
    boolean entriesShown;
    a_2.OnProfileClickListener profileClickListener;

    public b_2 a(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** Lays out the picture beside the name and e-mail. */
    public b_2 b() {
        compact = true;
        return this;
    }

    /** Lists the profile entries under the header. */
    public b_2 c() {
        entriesShown = true;
        return this;
    }

    /** Passes a tap on the header to the profile click listener. */
    public b_2 a() {
        headerClickable = true;
        return this;
    }

    public b_2 a(com.mikepenz.materialdrawer.c.a.b_2... profiles) {
        Collections.addAll(V, profiles);
        return this;
    }

    public b_2 a(a_2.OnProfileClickListener listener) {
        profileClickListener = listener;
        return this;
    }

    /** Builds the header. */
    public a_2 d() {
        return new a_2(this);
    }
}
