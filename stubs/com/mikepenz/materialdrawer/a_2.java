// Stands in for the navigation drawer library's account header: the active profile's picture, name and e-mail, and the profile entries.
package com.mikepenz.materialdrawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.materialdrawer.c.IconItem;
import com.mikepenz.materialdrawer.c.l;
import com.mikepenz.materialdrawer.view.BezelImageView;

import java.util.Iterator;

public class a_2 {

    /** Told when the header or a profile entry is tapped. */
    public interface OnProfileClickListener {
        boolean onItemClick(com.mikepenz.materialdrawer.c.a.b_2 profile);
    }

    /** The builder, holding the profiles. */
    public final b_2 a;

    final LinearLayout view;
    private final com.mikepenz.materialdrawer.c.a.b_2 active;
    private final BezelImageView picture;
    private final TextView nameView;
    private final TextView emailView;
    private final LinearLayout entries;

    a_2(b_2 builder) {
        a = builder;
        active = builder.V.isEmpty() ? null : builder.V.get(0);
        Context context = builder.activity;
        float density = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(builder.compact ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        block.setGravity(builder.compact ? Gravity.CENTER_VERTICAL : Gravity.START);
        block.setBackgroundColor(0xFF3F51B5);
        int padding = (int) (16 * density);
        block.setPadding(padding, padding, padding, padding);
        picture = new BezelImageView(context);
        int size = (int) (64 * density);
        LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(size, size);
        pictureParams.setMargins(0, 0, padding, padding / 2);
        block.addView(picture, pictureParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(nameView);
        emailView = new TextView(context);
        emailView.setTextColor(0xFFFFFFFF);
        texts.addView(emailView);
        block.addView(texts);
        if (builder.headerClickable) {
            block.setOnClickListener(v -> {
                if (a.profileClickListener != null) {
                    a.profileClickListener.onItemClick(active);
                }
            });
        }
        view.addView(block, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        entries = new LinearLayout(context);
        entries.setOrientation(LinearLayout.VERTICAL);
        entries.setVisibility(builder.entriesShown ? View.VISIBLE : View.GONE);
        view.addView(entries, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        showActive();
        showEntries();
    }

    /** The active profile, or null when there is none. */
    public com.mikepenz.materialdrawer.c.a.b_2 d() {
        return active;
    }

    /** Shows the profile's current name, e-mail and picture. */
    public void a(com.mikepenz.materialdrawer.c.a.b_2 profile) {
        if (profile == active) {
            showActive();
        } else {
            showEntries();
        }
    }

    /** Adds a profile entry at the given position of the profile list. */
    public void a(com.mikepenz.materialdrawer.c.a.b_2 profile, int position) {
        a.V.add(Math.max(0, Math.min(position, a.V.size())), profile);
        showEntries();
    }

    /** Removes the profile entries with the given identifier. */
    public void a(long identifier) {
        for (Iterator<com.mikepenz.materialdrawer.c.a.b_2> it = a.V.iterator(); it.hasNext(); ) {
            if (it.next().c() == identifier) {
                it.remove();
            }
        }
        showEntries();
    }

    private void showActive() {
        if (active != null) {
            nameView.setText(active.getName());
            emailView.setText(active.getEmail());
            picture.setImageDrawable(active.getIcon(view.getResources()));
        }
    }

    private void showEntries() {
        entries.removeAllViews();
        for (com.mikepenz.materialdrawer.c.a.b_2 profile : a.V) {
            if (profile != active) {
                View row = profile.createView(view.getContext());
                row.setOnClickListener(v -> entryClicked(v, profile));
                entries.addView(row);
            }
        }
    }

    private void entryClicked(View row, com.mikepenz.materialdrawer.c.a.b_2 profile) {
        if (profile instanceof IconItem && ((IconItem) profile).isSelectable()) {
            row.setSelected(true);
        }
        if (profile instanceof l && ((l) profile).i != null && ((l) profile).i.a(row, profile)) {
            return;
        }
        if (a.profileClickListener != null) {
            a.profileClickListener.onItemClick(profile);
        }
    }
}
