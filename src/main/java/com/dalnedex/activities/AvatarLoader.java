package com.dalnedex.activities;

import com.e.b.u;
import com.mikepenz.materialdrawer.c.a.b_2;
import com.dalnedex.util.StringUtils;

public final class AvatarLoader implements com.mikepenz.materialdrawer.d_2.AvatarLoading {

	final BaseDrawerActivity activity;

	AvatarLoader(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Skips when there is no header item, no user or a blank photo URL. The bitmap arrives later
	 * through AvatarTarget.
	 */
	public final void loadAvatar() {
		final b_2 profile = activity.drawerResult.d();
		if (profile != null && activity.user != null &&
				!StringUtils.isBlank(activity.user.getPhotoUrl())) {
			u.a(activity.getApplicationContext())
				.a(activity.user.getPhotoUrl())
			.a(new AvatarTarget(this, profile));
		}
	}
}
