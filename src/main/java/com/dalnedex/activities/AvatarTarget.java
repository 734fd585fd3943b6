package com.dalnedex.activities;

import android.graphics.Bitmap;

import com.e.b.ad;
import com.mikepenz.materialdrawer.c.a.b_2;

final class AvatarTarget implements ad {

	final AvatarLoader loader;

	final b_2 item;

	AvatarTarget(AvatarLoader loader, b_2 item) {
		this.loader = loader;
		this.item = item;
	}

	/**
	 * Puts the loaded bitmap on the item captured when the request was made, then passes that item
	 * back to drawerResult.
	 */
	@Override
	public final void a(Bitmap b) {
		item.a(b);
		((BaseDrawerActivity) loader.activity).drawerResult.a(item);
	}
}
