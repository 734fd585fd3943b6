// Stands in for the about-screen library's activity: shows the subclass's cards under its title.
package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class b_2 extends Activity {

    /** The cards to show. */
    protected abstract com.c.a.d.b_2 a(Context context);

    /** The screen's title. */
    protected abstract CharSequence e();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(e());
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);
        LinearLayout cards = new LinearLayout(this);
        cards.setOrientation(LinearLayout.VERTICAL);
        cards.setPadding(margin, margin, margin, margin);
        for (com.c.a.d.a_2 card : a(this).getCards()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, margin, 0, margin);
            cards.addView(card.createView(this), params);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(0xFFEEEEEE);
        scroll.addView(cards);
        setContentView(scroll);
    }
}
