// Stands in for the design library's TabLayout: a row of tab views bound to a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    /** One tab: its view shows the page title. */
    public final class Tab {
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        /** Selects the tab and shows its page. */
        public void select() {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
            markSelected(position);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes one tab per page of the pager and keeps the selection in step with it. */
    public void setupWithViewPager(ViewPager pager) {
        removeAllViews();
        tabs.clear();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // The tabs are made once from the adapter's current pages. The library also watches the
        // adapter and rebuilds the tabs when its pages change, which does not happen here.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int position = 0; position < count; position++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(position));
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            final Tab tab = new Tab(position, view);
            view.setOnClickListener(v -> tab.select());
            tabs.add(tab);
            addView(view);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        markSelected(pager.getCurrentItem());
    }

    /** The tab at an index, or null. */
    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /**
     * Selection only sets each tab view's selected state here; the library also draws a moving
     * indicator.
     */
    private void markSelected(int position) {
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
    }
}
