/*
 * Receives a bitmap for one header profile and sets it as that profile's icon. It then calls
 * updateProfile on the owning activity's account header so the change is applied.
 */
package com.dalnedex.activities;

import android.graphics.Bitmap;

import com.e.b.ad;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

final class AvatarTarget implements ad {

	final AvatarLoader loader;

	final IProfile item;

	AvatarTarget(AvatarLoader loader, IProfile item) {
		this.loader = loader;
		this.item = item;
	}

	@Override
	public final void a(Bitmap b) {
		item.withIcon(b);
		((BaseDrawerActivity) loader.activity).drawerResult.updateProfile(item);
	}
}
