// Stands in for the floating search bar's back-press step: collapses the suggestions, then clears the focus.
package com.arlib.floatingsearchview;

public final class FloatingSearchView$4 implements Runnable {

    private final FloatingSearchView view;

    public FloatingSearchView$4(FloatingSearchView view) {
        this.view = view;
        view.d();
        view.post(this);
    }

    @Override
    public void run() {
        view.d = null;
        view.setSearchFocusedInternal(false);
    }
}
