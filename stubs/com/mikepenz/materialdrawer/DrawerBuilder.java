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

public class DrawerBuilder {

    /** Asked to load the avatar once the drawer is built. */
    public interface AvatarLoading {
        void loadAvatar();
    }

    private static final String DRAWER_TAG = "materialdrawer";

    /** The entries. */
    public ItemAdapter mItemAdapter;

    private Activity activity;
    private AccountHeader header;
    private boolean headerDivider;
    private boolean headerScrolls;
    private Toolbar toolbar;
    private AvatarLoading avatarLoading;

    public DrawerBuilder withActivity(Activity activity) {
        this.activity = activity;
        mItemAdapter = new ItemAdapter(activity);
        return this;
    }

    /** Draws a divider under the header. */
    public DrawerBuilder withHeaderDivider() {
        headerDivider = true;
        return this;
    }

    /** Scrolls the header with the entries. */
    public DrawerBuilder withHeaderScrolling() {
        headerScrolls = true;
        return this;
    }

    public DrawerBuilder withAccountHeader(AccountHeader header) {
        this.header = header;
        return this;
    }

    public DrawerBuilder addDrawerItems(com.mikepenz.materialdrawer.model.interfaces.IDrawerItem... items) {
        for (com.mikepenz.materialdrawer.model.interfaces.IDrawerItem item : items) {
            mItemAdapter.add(item);
        }
        return this;
    }

    public DrawerBuilder withOnDrawerItemClickListener(Drawer.OnDrawerItemClickListener listener) {
        mItemAdapter.listener = listener;
        return this;
    }

    /** Gives the toolbar a navigation button that opens the drawer. */
    public DrawerBuilder withToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public DrawerBuilder withAvatarLoading(AvatarLoading avatarLoading) {
        this.avatarLoading = avatarLoading;
        return this;
    }

    /** The entries. */
    public ItemAdapter getItemAdapter() {
        return mItemAdapter;
    }

    /** Builds the drawer into the activity, replacing one built before. */
    public Drawer build() {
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
                (headerScrolls ? scrolled : panel).addView(new com.mikepenz.materialdrawer.model.DividerDrawerItem().createView(activity));
            }
        }
        scrolled.addView(mItemAdapter.list);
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
            // Tapping only opens the drawer and the icon stays fixed, whereas the library's
            // ActionBarDrawerToggle toggles the drawer and animates its icon.
            toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        }
        if (avatarLoading != null) {
            avatarLoading.loadAvatar();
        }
        return new Drawer(this, drawerLayout);
    }
}
