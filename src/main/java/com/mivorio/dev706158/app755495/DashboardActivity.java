/*
 * Base screen for dashboard activities. On creation it either hides the action bar or records
 * where this activity sits in getActivityClasses(). It then loads a content ad if the subclass
 * asks for one and notifies AdLoader. It adds a share item to the options menu, and item selection
 * sends share to FeatureFlags, other items to MenuActions, and anything unhandled to the
 * superclass.
 */
package com.mivorio.dev706158.app755495;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	/**
	 * Position of this activity in getActivityClasses(), or -1 when it is not listed or the
	 * lookup was skipped because the action bar is hidden.
	 */
	int matchedIndex = -1;

	/**
	 * Released in onDestroy by clearing both drawables and dropping the reference.
	 */
	private ImageView backgroundImageView;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (shouldHideActionBar()) {
			// This can be null when the theme provides no action bar, so hiding is skipped then.
			final ActionBar actionBar = getSupportActionBar();

			if (actionBar != null) {
				actionBar.hide();
			}
		}
		else if (matchedIndex == -1) {
			// find this activity among the configured activity names, relative to the package
			final String[] itemList = getActivityClasses();

			final String candidate = getClass().getName();
			// Entries are class names relative to the package, so with package com.example the
			// entry "Main" matches class com.example.Main.
			final String prefix = getPackageName() + ".";
			boolean bIsFound = false;
			for (int i = 0; i < itemList.length; i++) {
				if (candidate.equals(prefix + itemList[i])) {
					matchedIndex = i;
					bIsFound = true;
					break;
				}
			}

			if (!bIsFound) {
				matchedIndex = -1;
			}
		}

		// Subclasses that return true must have a LinearLayout with id contentAdLayout in their
		// layout, or the cast or load fails.
		if (hasContentAd()) {
			AdLoader.loadAd(this,
					(LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
		}

		// Runs on every creation, whether or not a content ad was requested.
		AdLoader.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();

		if (inflater != null) {
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// The share item is added after the inflated entries.
		MenuItem share = menu.add(0, R.id.share, 0,
				R.string.options_menu_share);
		if (null != share) {
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		if (null != share) {

			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			share.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (null != backgroundImageView) {
			backgroundImageView.setImageDrawable(null);
			backgroundImageView.setBackgroundDrawable(null);
			backgroundImageView = null;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bResult = true;

		switch (item.getItemId()) {
		case R.id.share:
			startActivity(FeatureFlags.createShareIntent(this));
			break;
		default:
			// Returns true for share; other items are offered first to MenuActions and only reach
			// the superclass when it reports them unhandled.
			bResult = MenuActions.handleOptionsItem(this, item);

			if (!bResult) {
				bResult = super.onOptionsItemSelected(item);
			}
			break;
		}

		return bResult;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * When true, onCreate hides the action bar and skips the activity-list lookup.
	 */
	protected abstract boolean shouldHideActionBar();

	/**
	 * When true, onCreate loads a CONTENT-placement ad into contentAdLayout.
	 */
	protected abstract boolean hasContentAd();
}
