// Stands in for the about-screen library's card: an optional title over its items.
package com.c.a.d;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final int titleRes;
    private final List<com.c.a.c.a_2> items;

    a_2(a_3 builder) {
        titleRes = builder.titleRes;
        items = new ArrayList<>(builder.items);
    }

    /** Creates the card's view. */
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xFFFFFFFF);
        card.setElevation(2 * density);
        card.setPadding(0, padding / 2, 0, padding / 2);
        if (titleRes != 0) {
            TextView title = new TextView(context);
            title.setText(titleRes);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(0xDE000000);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            card.addView(title);
        }
        for (com.c.a.c.a_2 item : items) {
            card.addView(item.createView(context));
        }
        return card;
    }

    /** Builds a card. */
    public static class a_3 {

        private int titleRes;
        private final List<com.c.a.c.a_2> items = new ArrayList<>();

        public a_3 a(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public a_3 a(com.c.a.c.a_2 item) {
            items.add(item);
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
