/*
 * Builds and maintains a navigation drawer with an account header for subclasses, which call
 * setupDrawer once their layout is set; the toolbar is optional. The user, drawerResult, drawer
 * and drawerLayout fields are shared with AvatarLoader, AvatarTarget and ProfileItemListener.
 * Clicking the header while signed out starts the login screen with request code 99.
 * onActivityResult then stores the returned user, refreshes the header entries and loads the
 * avatar. onResume rebuilds the whole drawer when the signed-in state held here no longer matches
 * the application's, and onBackPressed closes an open drawer before leaving.
 */
package com.dalnedex.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.dalnedex.DalnedexApplication;
import com.dalnedex.R;
import com.dalnedex.models.User;
import com.dalnedex.ui.IconTextDrawable;
import com.dalnedex.util.FontManager;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.util.List;

/**
 * Default drawer construction & maintenance taken care of here.
 */
public abstract class BaseDrawerActivity extends AppCompatActivity
{
	/**
	 * Set only at the end of setupDrawer from the built drawer; onBackPressed reads it, so
	 * setupDrawer must have run before back is pressed.
	 */
	protected DrawerLayout drawerLayout;
	public Drawer drawer;
	/**
	 * Signed-in user, or null when signed out; the header entries, the header click target and
	 * onResume's rebuild check all branch on it.
	 */
	public User user;
	/**
	 * Material icons font, loaded in setupDrawer before any IconTextDrawable is made from it.
	 */
	private Typeface typeface;
	/**
	 * Header built in setupDrawer; it holds the identifier 10 profile plus, while signed in,
	 * entries 11 and 9.
	 */
	public AccountHeader drawerResult;

	/**
	 * Brings the header entries in line with `user`. It does nothing when drawerResult.getActiveProfile() returns
	 * null. It runs again after login, after logout and from the sign-out click, so both branches
	 * must cope with repeated calls.
	 */
	private void updateProfileItems() {
		final IProfile item = drawerResult.getActiveProfile();
		if(item != null) {
			if (user == null) {
				item.withName(getString(R.string.default_name));
				item.withEmail(getString(R.string.default_email));
				item.withIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.com_facebook_profile_picture_blank_square, null));
				drawerResult.updateProfile(item);

				//signed out: drop the profile and sign-out entries if they were added
				List<IProfile> profileNewItems = drawerResult.mAccountHeaderBuilder.mProfiles;
				// The header starts with only the identifier 10 profile, so a size above 1 means
				// the signed-in branch added entries 11 and 9; a list of 3 drops back to 1.
				if(profileNewItems != null && profileNewItems.size() > 1) {
					drawerResult.removeProfileByIdentifier(11L);
					drawerResult.removeProfileByIdentifier(9L);
				}

			} else {
				// Signed in: the user's email and name replace the defaults, then the profile and
				// sign-out entries are added below.
				item.withEmail(user.getEmail());
				item.withName(user.getFirstLastName());
				drawerResult.updateProfile(item);
				IconTextDrawable accountIcon = new IconTextDrawable(this, getString(R.string.account_circle), typeface).setSize(24);
				// Identifier 11 is the profile entry that the signed-out branch removes; index 1
				// places it directly under the header profile.
				ProfileSettingDrawerItem result = new ProfileSettingDrawerItem().withName(getString(R.string.my_profile)).withIdentifier(11L).withIcon(accountIcon);
				result.mSelectable = true;
				result.mOnDrawerItemClickListener = new Drawer.OnDrawerItemClickListener() {
					@Override
					public boolean onItemClick(View view, IDrawerItem drawerItem) {
						return false;
					}
				};
				drawerResult.addProfile(result, 1);
				IconTextDrawable logoutIcon = new IconTextDrawable(this, getString(R.string.arrow_back), typeface).setSize(24);
				// Identifier 9 is the sign-out entry; ProfileItemListener ignores clicks on this
				// identifier, so only the listener below acts on it.
				ProfileSettingDrawerItem logoutItem = new ProfileSettingDrawerItem().withName(getString(R.string.sign_out)).withIdentifier(9L).withIcon(logoutIcon);
				logoutItem.mSelectable = true;
				logoutItem.mOnDrawerItemClickListener = new Drawer.OnDrawerItemClickListener() {
					@Override
					public boolean onItemClick(View view, IDrawerItem drawerItem) {
						// Clearing user before the refresh sends updateProfileItems down the
						// signed-out branch, which resets the header and removes entries 11 and 9.
						user = null;
						DalnedexApplication.logout();
						updateProfileItems();
						return false;
					}
				};
				// Index 2 puts sign-out after the profile entry added at index 1.
				drawerResult.addProfile(logoutItem, 2);
			}
		}
	}


	/**
	 * Builds the header and drawer and assigns drawerResult, drawer and drawerLayout; onResume
	 * calls it again to rebuild, and each call replaces the previous drawer objects.
	 */
	protected final void setupDrawer() {
		// Handle Toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if(toolbar != null) {
			setSupportActionBar(toolbar);
		}

		// onResume later compares this field against DalnedexApplication.currentUser to detect
		// sign-in or sign-out.
		user = DalnedexApplication.getCurrentUser();

		// Must come before updateProfileItems, whose signed-in branch builds icons from this
		// typeface.
		typeface = FontManager.getMaterialIconsTypeface(getAssets());

		// Create the drawer header
		ProfileDrawerItem headerViewItem = new ProfileDrawerItem();
		// Identifier 10 marks the header profile; updateProfileItems keeps it and edits only its
		// name, email and icon.
		headerViewItem.withIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.com_facebook_profile_picture_blank_square, null)).withIdentifier(10L);


		AccountHeaderBuilder bldr = new AccountHeaderBuilder();
		// The header listener sends profile clicks to ProfileItemListener, which starts login or
		// the profile screen.
		drawerResult = bldr.withActivity(this).withCompactStyle().withSelectionListEnabledForSingleProfile()
			.withProfileImagesClickable().addProfiles(headerViewItem).withOnAccountHeaderListener(new ProfileItemListener(this)).build();


		// Runs once the header exists, so the default or user entries are in place before the
		// drawer is built around it.
		updateProfileItems();


		// Each icon is a Material icons glyph named by a string resource, drawn at size 24 with
		// the typeface loaded above.
		IconTextDrawable home = new IconTextDrawable(this, getString(R.string.home), typeface).setSize(24);
		IconTextDrawable map = new IconTextDrawable(this, getString(R.string.map), typeface).setSize(24);
		IconTextDrawable remains= new IconTextDrawable(this, getString(R.string.info), typeface).setSize(24);
		IconTextDrawable faves = new IconTextDrawable(this, getString(R.string.star_border), typeface).setSize(24);
		IconTextDrawable windWatch = new IconTextDrawable(this, getString(R.string.remove_red_eye), typeface).setSize(24);
		IconTextDrawable privateSpots = new IconTextDrawable(this, getString(R.string.vpn_lock), typeface).setSize(24);
		IconTextDrawable customSpots = new IconTextDrawable(this, getString(R.string.bookmark), typeface).setSize(24);
		IconTextDrawable settings = new IconTextDrawable(this, getString(R.string.settings), typeface).setSize(24);


		DrawerBuilder builder = new DrawerBuilder().withActivity(this)
			.withHeaderDivider().withAccountHeader(drawerResult);

		SectionDrawerItem section = new SectionDrawerItem();
		section.name = new StringHolder(getString(R.string.navigation_drawer_my_dalnedex));

		// Identifiers 1 to 8 are the values the click listener below branches on; the section and
		// divider get no identifier here.
		builder.addDrawerItems(new IDrawerItem[]{
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_home)).withIdentifier(1L).withIcon(home).withIconTintingEnabled().withSelectable(),
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_weather_maps)).withIdentifier(2L).withIcon(map).withIconTintingEnabled().withSelectable(),
			section,
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_favorites)).withIdentifier(3L).withIcon(faves).withIconTintingEnabled().withSelectable().withSelectable(),
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_wind_watch)).withIdentifier(4L).withIcon(windWatch).withIconTintingEnabled().withSelectable(),
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_private_spots)).withIdentifier(5L).withIcon(privateSpots).withIconTintingEnabled().withSelectable(),
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_custom_spots)).withIdentifier(6L).withIcon(customSpots).withIconTintingEnabled().withSelectable(),
			new DividerDrawerItem(),
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_settings)).withIdentifier(7L).withIcon(settings).withIconTintingEnabled().withSelectable(),
			new PrimaryDrawerItem().withName(getString(R.string.navigation_drawer_about)).withIdentifier(8L).withIcon(remains).withIconTintingEnabled().withSelectable(),
		});

		builder.withAccountHeader(drawerResult).withHeaderScrolling();
		/** set the select listener to handle menu clicks */
		builder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
			@Override
			public boolean onItemClick(final View view, final IDrawerItem drawerItem) {
				// Identifier 3 opens MainActivity like 1, but with the FAVORITES_TAB extra set. An
				// identifier outside 1 to 8 starts nothing, yet still deselects and closes below.
				if(drawerItem.getIdentifier() == 1) {
					Intent myDalneDexActivity = new Intent(BaseDrawerActivity.this, MainActivity.class);
					startActivity(myDalneDexActivity);
				} else if(drawerItem.getIdentifier() == 2) {
					Intent myWindyMapsActivity = new Intent(BaseDrawerActivity.this, WeatherMapsActivity.class);
					startActivity(myWindyMapsActivity);
				} else if(drawerItem.getIdentifier() == 3) {
					Intent myDalneDexActivity = new Intent(BaseDrawerActivity.this, MainActivity.class);
					myDalneDexActivity.putExtra("com.dalnedex.FAVORITES_TAB", true);
					startActivity(myDalneDexActivity);
				} else if(drawerItem.getIdentifier() == 4) {
					Intent watchActivity = new Intent(BaseDrawerActivity.this, WindWatchActivity.class);
					startActivity(watchActivity);
				} else if(drawerItem.getIdentifier() == 5) {
					Intent watchActivity = new Intent(BaseDrawerActivity.this, PrivateSpotsActivity.class);
					startActivity(watchActivity);
				} else if(drawerItem.getIdentifier() == 6) {
					Intent watchActivity = new Intent(BaseDrawerActivity.this, CustomSpotsActivity.class);
					startActivity(watchActivity);
				} else if(drawerItem.getIdentifier() == 7) {
					Intent settingsActivity = new Intent(BaseDrawerActivity.this, SettingsActivity.class);
					startActivity(settingsActivity);
				} else if(drawerItem.getIdentifier() == 8) {
					Intent myDalneDexActivity = new Intent(BaseDrawerActivity.this, AboutActivity.class);
					startActivity(myDalneDexActivity);
				}

				// Clicks arrive only after builder.build() has assigned drawer and drawerLayout,
				// so both are set here; every click clears the selection and closes the drawer.
				drawer.mDrawerBuilder.mItemAdapter.deselect();
				drawerLayout.closeDrawer(Gravity.START);
				return true;
			}
		});

		if(toolbar != null) {
			builder.withToolbar(toolbar);
		}

		// The same loader type is used again in onActivityResult after a login.
		builder.withAvatarLoading(new AvatarLoader(this));

		//construct and assign drawer
		drawer = builder.build();

		// Retrieve the DrawerLayout
		drawerLayout = drawer.getDrawerLayout();

		// Overridden to custom initialize other aspects of drawer content
		onDrawerReady();
	}


	/**
	 * Hook run at the end of every setupDrawer call, including rebuilds from onResume, once drawer
	 * and drawerLayout are set; empty by default.
	 */
	public void onDrawerReady()
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//watch for logins from navigation drawer
		if(requestCode == 99 && resultCode == AppCompatActivity.RESULT_OK) {
			// A missing user extra leaves the activity in its signed-out state.
			User user = (User) data.<User>getParcelableExtra("com.dalnedex.USER");
			if(user != null) {
				this.user = user;
				updateProfileItems();
				// AvatarLoader skips the load when the new user's photo URL is blank.
				new AvatarLoader(this).loadAvatar();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if(drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		User currentUser = DalnedexApplication.currentUser;

		// Rebuilds only when exactly one of the two is null, meaning sign-in or sign-out happened
		// elsewhere; a switch between two signed-in users keeps the current drawer.
		if((user == null && currentUser != null) ||
			(user != null && currentUser == null))
		{
			setupDrawer();
		}
	}
}
