/*
 * Handles clicks on account header profiles. The sign-out entry, identifier 9, is ignored here.
 * Any other click starts LoginActivity for result 99 with signInFirst when signed out, or
 * ProfileActivity when signed in. Always returns false.
 */
package com.dalnedex.activities;

import android.content.Intent;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

public final class ProfileItemListener implements AccountHeader.OnProfileClickListener {

	final BaseDrawerActivity activity;

	ProfileItemListener(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemClick(IProfile profile) {
		//ignore sign out
		if (profile != null && profile.getIdentifier() == 9) {
			//do nothing
		} else {
			if(activity.user == null) {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("signInFirst", true);
				activity.startActivityForResult(intent, 99);
			} else {
				Intent intent = new Intent(activity, ProfileActivity.class);
				activity.startActivity(intent);
			}
		}

		return false;
	}
}
