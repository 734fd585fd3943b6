/*
 * Fetches the signed-in user's photo for the account header. loadAvatar acts only when the header
 * has an active profile and the user's photo URL is not blank. It then passes that URL and an
 * AvatarTarget bound to the profile through the u.a call chain.
 */
package com.dalnedex.activities;

import com.dalnedex.util.StringUtils;
import com.e.b.u;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

public final class AvatarLoader implements DrawerBuilder.AvatarLoading {

	final BaseDrawerActivity activity;

	AvatarLoader(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	public final void loadAvatar() {
		final IProfile profile = activity.drawerResult.getActiveProfile();
		if (profile != null && activity.user != null &&
				!StringUtils.isBlank(activity.user.getPhotoUrl())) {
			u.a(activity.getApplicationContext())
				.a(activity.user.getPhotoUrl())
			.a(new AvatarTarget(this, profile));
		}
	}
}
