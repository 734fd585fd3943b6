// Stands in for the navigation drawer library's drawer builder: wraps the activity's content in a DrawerLayout with the header and entries.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toolbar;

public class d_2 {

    /** Asked to load the avatar once the drawer is built. */
    public interface AvatarLoading {
        void loadAvatar();
    }

    private static final String DRAWER_TAG = "materialdrawer";

    /** The entries. */
    public ItemAdapter X;

    private Activity activity;
    private a_2 header;
    private boolean headerDivider;
    private boolean headerScrolls;
    private Toolbar toolbar;
    private AvatarLoading avatarLoading;

    public d_2 a(Activity activity) {
        this.activity = activity;
        X = new ItemAdapter(activity);
        return this;
    }

    /** Draws a divider under the header. */
    public d_2 a() {
        headerDivider = true;
        return this;
    }

    /** Scrolls the header with the entries. */
    public d_2 b() {
        headerScrolls = true;
        return this;
    }

    public d_2 a(a_2 header) {
        this.header = header;
        return this;
    }

    public d_2 a(com.mikepenz.materialdrawer.c.a.a_2... items) {
        for (com.mikepenz.materialdrawer.c.a.a_2 item : items) {
            X.add(item);
        }
        return this;
    }

    public d_2 a(c_2.a_2 listener) {
        X.listener = listener;
        return this;
    }

    /** Gives the toolbar a navigation button that opens the drawer. */
    public d_2 a(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public d_2 a(AvatarLoading avatarLoading) {
        this.avatarLoading = avatarLoading;
        return this;
    }

    /** The entries. */
    public ItemAdapter c() {
        return X;
    }

    /** Builds the drawer into the activity, replacing one built before. */
    public c_2 g() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View main = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (main instanceof DrawerLayout && DRAWER_TAG.equals(main.getTag())) {
            DrawerLayout previous = (DrawerLayout) main;
            main = previous.getChildAt(0);
            previous.removeAllViews();
        }
        content.removeAllViews();
        DrawerLayout drawerLayout = new DrawerLayout(activity, null);
        drawerLayout.setTag(DRAWER_TAG);
        if (main != null) {
            drawerLayout.addView(main, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        LinearLayout scrolled = new LinearLayout(activity);
        scrolled.setOrientation(LinearLayout.VERTICAL);
        if (header != null) {
            (headerScrolls ? scrolled : panel).addView(header.view);
            if (headerDivider) {
                (headerScrolls ? scrolled : panel).addView(new com.mikepenz.materialdrawer.c.g().createView(activity));
            }
        }
        scrolled.addView(X.list);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(scrolled);
        panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        int width = (int) (280 * activity.getResources().getDisplayMetrics().density);
        drawerLayout.addView(panel, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.START));
        content.addView(drawerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (toolbar != null) {
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        }
        if (avatarLoading != null) {
            avatarLoading.loadAvatar();
        }
        return new c_2(this, drawerLayout);
    }
}
