// Stands in for the support library's ViewPager: a FrameLayout that shows the current page's view.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Told when a page is selected, scrolled (offset 0 when settled) and of scroll state changes. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        currentItem = 0;
        if (adapter != null) {
            // Every page is instantiated at once, whereas the support ViewPager creates only the
            // pages within the offscreen limit around the current one.
            for (int position = 0; position < adapter.getCount(); position++) {
                pages.add(adapter.instantiateItem(this, position));
            }
            adapter.finishUpdate(this);
        }
        showCurrent();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** Adds a page change listener. */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows a page and reports it selected and settled. */
    public void setCurrentItem(int item) {
        if (adapter == null || pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrent();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            // Only the settled offset is reported and onPageScrollStateChanged is never called,
            // where the support pager scrolls smoothly through intermediate offsets and states.
            listener.onPageScrolled(item, 0f);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showCurrent();
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (int position = 0; position < pages.size(); position++) {
                if (adapter.isViewFromObject(child, pages.get(position))) {
                    child.setVisibility(position == currentItem ? VISIBLE : GONE);
                }
            }
        }
    }
}
