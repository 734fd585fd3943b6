package com.dalnedex.adapter;

import android.support.v4.app.j;
import android.support.v4.app.o;
import android.support.v4.app.r;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends r {

    /**
     * Parallel lists: a fragment and its title share an index. They grow only through addFragment,
     * which keeps their sizes equal.
     */
    private final List<j> fragments = new ArrayList<>(2);
    private final List<String> titles = new ArrayList<>(2);

    public TabPagerAdapter(o fm) {
        super(fm);
    }

    @Override
    public final j a(int position) {
        // A position at or beyond the count throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    public final void addFragment(j fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public final int b() {
        return fragments.size();
    }

    @Override
    public final CharSequence b(int position) {
        return titles.get(position);
    }

}
