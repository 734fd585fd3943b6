// Stands in for the support library's PagerAdapter: supplies a ViewPager's pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /** The number of pages. */
    public abstract int getCount();

    /** The title of a page. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Creates (or reattaches) the page at a position and returns the object standing for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Whether a view of the pager is the page of the given object. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Ends the changes started by instantiateItem. */
    public void finishUpdate(ViewGroup container) {
    }
}
