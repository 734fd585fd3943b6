// Stands in for the navigation drawer library's account header: the active profile's picture, name and e-mail, and the profile entries.
package com.mikepenz.materialdrawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.IconItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.view.BezelImageView;

import java.util.Iterator;

public class AccountHeader {

    /** Told when the header or a profile entry is tapped. */
    public interface OnProfileClickListener {
        boolean onItemClick(com.mikepenz.materialdrawer.model.interfaces.IProfile profile);
    }

    /** The builder, holding the profiles. */
    public final AccountHeaderBuilder mAccountHeaderBuilder;

    final LinearLayout view;
    /**
     * The active profile is set once at build and never changes, not even when an entry is tapped,
     * whereas the library switches to the tapped profile.
     */
    private final com.mikepenz.materialdrawer.model.interfaces.IProfile active;
    private final BezelImageView picture;
    private final TextView nameView;
    private final TextView emailView;
    private final LinearLayout entries;

    AccountHeader(AccountHeaderBuilder builder) {
        mAccountHeaderBuilder = builder;
        active = builder.mProfiles.isEmpty() ? null : builder.mProfiles.get(0);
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
                if (mAccountHeaderBuilder.profileClickListener != null) {
                    mAccountHeaderBuilder.profileClickListener.onItemClick(active);
                }
            });
        }
        view.addView(block, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        entries = new LinearLayout(context);
        entries.setOrientation(LinearLayout.VERTICAL);
        // This is fixed at build, and tapping the header never shows or hides the list, as the
        // library's dropdown does.
        entries.setVisibility(builder.entriesShown ? View.VISIBLE : View.GONE);
        view.addView(entries, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        showActive();
        showEntries();
    }

    /** The active profile, or null when there is none. */
    public com.mikepenz.materialdrawer.model.interfaces.IProfile getActiveProfile() {
        return active;
    }

    /** Shows the profile's current name, e-mail and picture. */
    public void updateProfile(com.mikepenz.materialdrawer.model.interfaces.IProfile profile) {
        if (profile == active) {
            showActive();
        } else {
            showEntries();
        }
    }

    /** Adds a profile entry at the given position of the profile list. */
    public void addProfile(com.mikepenz.materialdrawer.model.interfaces.IProfile profile, int position) {
        mAccountHeaderBuilder.mProfiles.add(Math.max(0, Math.min(position, mAccountHeaderBuilder.mProfiles.size())), profile);
        showEntries();
    }

    /** Removes the profile entries with the given identifier. */
    public void removeProfileByIdentifier(long identifier) {
        for (Iterator<com.mikepenz.materialdrawer.model.interfaces.IProfile> it = mAccountHeaderBuilder.mProfiles.iterator(); it.hasNext(); ) {
            if (it.next().getIdentifier() == identifier) {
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
        for (com.mikepenz.materialdrawer.model.interfaces.IProfile profile : mAccountHeaderBuilder.mProfiles) {
            if (profile != active) {
                View row = profile.createView(view.getContext());
                row.setOnClickListener(v -> entryClicked(v, profile));
                entries.addView(row);
            }
        }
    }

    private void entryClicked(View row, com.mikepenz.materialdrawer.model.interfaces.IProfile profile) {
        if (profile instanceof IconItem && ((IconItem) profile).isSelectable()) {
            row.setSelected(true);
        }
        if (profile instanceof ProfileSettingDrawerItem && ((ProfileSettingDrawerItem) profile).mOnDrawerItemClickListener != null && ((ProfileSettingDrawerItem) profile).mOnDrawerItemClickListener.onItemClick(row, profile)) {
            return;
        }
        if (mAccountHeaderBuilder.profileClickListener != null) {
            mAccountHeaderBuilder.profileClickListener.onItemClick(profile);
        }
    }
}
