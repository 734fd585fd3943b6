package com.dalnedex.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.mikepenz.materialdrawer.c.a.a_2;
import com.mikepenz.materialdrawer.c.a.b_2;
import com.mikepenz.materialdrawer.c.g;
import com.mikepenz.materialdrawer.c.j;
import com.mikepenz.materialdrawer.c.k;
import com.mikepenz.materialdrawer.c.l;
import com.mikepenz.materialdrawer.c.n;
import com.mikepenz.materialdrawer.c_2;
import com.mikepenz.materialdrawer.d_2;
import com.dalnedex.R;
import com.dalnedex.DalnedexApplication;
import com.dalnedex.models.User;
import com.dalnedex.ui.IconTextDrawable;
import com.dalnedex.util.FontManager;

import java.util.List;

/**
 * Default drawer construction & maintenance taken care of here.
 */
public abstract class BaseDrawerActivity extends AppCompatActivity
{
	protected DrawerLayout drawerLayout;
	public c_2 drawer;
	public User user;
	private Typeface typeface;
	public com.mikepenz.materialdrawer.a_2 drawerResult;

	/**
	 * Brings the header entries in line with `user`. It does nothing when drawerResult.d() returns
	 * null. It runs again after login, after logout and from the sign-out click, so both branches
	 * must cope with repeated calls.
	 */
	private void updateProfileItems() {
		final b_2 item = drawerResult.d();
		if(item != null) {
			if (user == null) {
				item.b(getString(R.string.default_name));
				item.a(getString(R.string.default_email));
				item.a(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.com_facebook_profile_picture_blank_square, null));
				drawerResult.a(item);

				//signed out: drop the profile and sign-out entries if they were added
				List<b_2> profileNewItems = drawerResult.a.V;
				// More than one entry means the signed-in branch added its entries. 11 and 9 are
				// the numbers given to My Profile and Sign out below.
				if(profileNewItems != null && profileNewItems.size() > 1) {
					drawerResult.a(11L);
					drawerResult.a(9L);
				}

			} else {
				item.a(user.getEmail());
				item.b(user.getFirstLastName());
				drawerResult.a(item);
				IconTextDrawable accountIcon = new IconTextDrawable(this, getString(R.string.account_circle), typeface).setSize(24);
				// 11 and 9 must stay in step with the signed-out branch above, and 9 must match
				// the check in ProfileItemListener.
				l result = ((l) ((l) (l) new l().c(getString(R.string.my_profile))).a(11L)).b(accountIcon);
				result.a = true;
				result.i = new c_2.a_2() {
					@Override
					public boolean a(View view, a_2 drawerItem) {
						return false;
					}
				};
				drawerResult.a(result, 1);
				IconTextDrawable logoutIcon = new IconTextDrawable(this, getString(R.string.arrow_back), typeface).setSize(24);
				l logoutItem = ((l) ((l) (l) new l().c(getString(R.string.sign_out))).a(9L)).b(logoutIcon);
				logoutItem.a = true;
				logoutItem.i = new c_2.a_2() {
					@Override
					public boolean a(View view, a_2 drawerItem) {
						// The field is cleared before the refresh so updateProfileItems takes the
						// signed-out branch.
						user = null;
						DalnedexApplication.logout();
						updateProfileItems();
						return false;
					}
				};
				drawerResult.a(logoutItem, 2);
			}
		}
	}


	/**
	 * Builds the header and the drawer from scratch, and onResume calls it again when the sign-in
	 * state changes. The select listener matches ids 1 to 8, so a new entry needs its own id and a
	 * branch there.
	 */
	protected final void setupDrawer() {
		// Handle Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if(toolbar != null) {
			setSupportActionBar(toolbar);
		}

		// Read before updateProfileItems, which branches on it.
		user = DalnedexApplication.getCurrentUser();

		typeface = FontManager.getMaterialIconsTypeface(getAssets());

		// Create the drawer header
		k headerViewItem = new k();
		headerViewItem.b(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.com_facebook_profile_picture_blank_square, null)).a(10L);


		com.mikepenz.materialdrawer.b_2 bldr = new com.mikepenz.materialdrawer.b_2();
		drawerResult = bldr.a(this).b().c()
			.a().a(headerViewItem).a(new ProfileItemListener(this)).d();


		// Must come after drawerResult is assigned, since updateProfileItems reads it.
		updateProfileItems();


		IconTextDrawable home = new IconTextDrawable(this, getString(R.string.home), typeface).setSize(24);
		IconTextDrawable map = new IconTextDrawable(this, getString(R.string.map), typeface).setSize(24);
		IconTextDrawable remains= new IconTextDrawable(this, getString(R.string.info), typeface).setSize(24);
		IconTextDrawable faves = new IconTextDrawable(this, getString(R.string.star_border), typeface).setSize(24);
		IconTextDrawable windWatch = new IconTextDrawable(this, getString(R.string.remove_red_eye), typeface).setSize(24);
		IconTextDrawable privateSpots = new IconTextDrawable(this, getString(R.string.vpn_lock), typeface).setSize(24);
		IconTextDrawable customSpots = new IconTextDrawable(this, getString(R.string.bookmark), typeface).setSize(24);
		IconTextDrawable settings = new IconTextDrawable(this, getString(R.string.settings), typeface).setSize(24);


		d_2 builder = new d_2().a(this)
			.a().a(drawerResult);

		n section = new n();
		section.a = new com.mikepenz.materialdrawer.a.e(getString(R.string.navigation_drawer_my_dalnedex));

		builder.a(new a_2[]{
			(a_2) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_home))).a(1L)).a(home)).m()).l(),
			(a_2) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_weather_maps))).a(2L)).a(map)).m()).l(),
			section,
			(a_2) ((j) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_favorites))).a(3L)).a(faves)).m()).l()).l(),
			(a_2) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_wind_watch))).a(4L)).a(windWatch)).m()).l(),
			(a_2) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_private_spots))).a(5L)).a(privateSpots)).m()).l(),
			(a_2) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_custom_spots))).a(6L)).a(customSpots)).m()).l(),
			new g(),
			(a_2) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_settings))).a(7L)).a(settings)).m()).l(),
			(a_2) ((j) ((j) ((j) ((j) new j().a(getString(R.string.navigation_drawer_about))).a(8L)).a(remains)).m()).l(),
		});

		builder.a(drawerResult).b();
		/** set the select listener to handle menu clicks */
		builder.a(new c_2.a_2() {
			@Override
			public boolean a(final View view, final a_2 drawerItem) {
				// Ids 1 and 3 both open MainActivity; 3 adds the favorites-tab extra. Any other id
				// starts nothing but still closes the drawer.
				if(drawerItem.c() == 1) {
					Intent myDalneDexActivity = new Intent(BaseDrawerActivity.this, MainActivity.class);
					startActivity(myDalneDexActivity);
				} else if(drawerItem.c() == 2) {
					Intent myWindyMapsActivity = new Intent(BaseDrawerActivity.this, WeatherMapsActivity.class);
					startActivity(myWindyMapsActivity);
				} else if(drawerItem.c() == 3) {
					Intent myDalneDexActivity = new Intent(BaseDrawerActivity.this, MainActivity.class);
					myDalneDexActivity.putExtra("com.dalnedex.FAVORITES_TAB", true);
					startActivity(myDalneDexActivity);
				} else if(drawerItem.c() == 4) {
					Intent watchActivity = new Intent(BaseDrawerActivity.this, WindWatchActivity.class);
					startActivity(watchActivity);
				} else if(drawerItem.c() == 5) {
					Intent watchActivity = new Intent(BaseDrawerActivity.this, PrivateSpotsActivity.class);
					startActivity(watchActivity);
				} else if(drawerItem.c() == 6) {
					Intent watchActivity = new Intent(BaseDrawerActivity.this, CustomSpotsActivity.class);
					startActivity(watchActivity);
				} else if(drawerItem.c() == 7) {
					Intent settingsActivity = new Intent(BaseDrawerActivity.this, SettingsActivity.class);
					startActivity(settingsActivity);
				} else if(drawerItem.c() == 8) {
					Intent myDalneDexActivity = new Intent(BaseDrawerActivity.this, AboutActivity.class);
					startActivity(myDalneDexActivity);
				}

				// drawer and drawerLayout are assigned only at the end of setupDrawer. This runs
				// later, on a click.
				drawer.a.X.c();
				drawerLayout.closeDrawer(Gravity.START);
				return true;
			}
		});

		if(toolbar != null) {
			builder.a(toolbar);
		}

		builder.a(new AvatarLoader(this));

		//construct and assign drawer
		drawer = builder.g();

		// Retrieve the DrawerLayout
		drawerLayout = drawer.b();

		// Overridden to custom initialize other aspects of drawer content
		onDrawerReady();
	}


	public void onDrawerReady()
	{
	}

	/**
	 * 99 is the request code ProfileItemListener uses for LoginActivity. A null User leaves the
	 * current state untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//watch for logins from navigation drawer
		if(requestCode == 99 && resultCode == AppCompatActivity.RESULT_OK) {
			User user = (User) data.<User>getParcelableExtra("com.dalnedex.USER");
			if(user != null) {
				this.user = user;
				updateProfileItems();
				new AvatarLoader(this).loadAvatar();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first. Only a closed drawer passes it on to the activity.
		if(drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The drawer is rebuilt only when exactly one of the two is null, meaning a sign-in or
		// sign-out happened elsewhere. Switching from one user to another does not rebuild it.
		User currentUser = DalnedexApplication.currentUser;

		if((user == null && currentUser != null) ||
			(user != null && currentUser == null))
		{
			setupDrawer();
		}
	}
}
