/*
 * Template for all screens: onCreate runs a fixed sequence of hooks that subclasses fill in,
 * namely theme, optional style, content layout and page-view logging. Every menu item is offered
 * to MenuActions first. Finishing the main screen ends the analytics session.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: sets the theme, the style and the content layout, logs the page view and
 * sets up the action bar.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Applies a style resource by its name on top of the activity's theme.
     */
    static class StyleHelper {
        /**
         * Returns false, and changes nothing, when the app has no style of that name ("none" has
         * none).
         */
        public boolean apply(final Activity activity, final String styleName) {
            // getIdentifier returns 0 when this package has no style of that name.
            final int styleId = activity.getResources().getIdentifier(styleName, "style", activity.getPackageName());
            if (styleId == 0) {
                return false;
            }
            // Passing force as true lets the style's attributes override values the theme already
            // sets.
            activity.getTheme().applyStyle(styleId, true);
            return true;
        }
    }

    public abstract String[] getActivityClasses();

    protected abstract boolean loadStyle();

    protected abstract void setContentLayout();

    protected abstract String getActivityTypeName();

    protected abstract String getActivityTitle();

    /**
     * These defaults suit ordinary screens; MainActivity overrides isMainActivity to return true.
     */
    protected boolean isMainActivity() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Public, as ContextThemeWrapper's own getThemeResId, which this overrides; it returns the
     * theme that onCreate sets.
     */
    public int getThemeResId() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    /**
     * Titles the action bar; every screen but the main one shows Up.
     */
    protected void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setDisplayHomeAsUpEnabled(!isMainActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is created in super.onCreate.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);

        // The style goes on after the window exists but before setContentLayout, so the inflated
        // views see it. Its boolean result is ignored.
        loadStyle();
        setContentLayout();
        // Logged once per onCreate, so a recreated activity, as after rotation, logs another page
        // view.
        Analytics.logPageView(getActivityTypeName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MenuActions handles Up first; any other item falls through to AppCompatActivity.
        return MenuActions.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving the main screen ends the analytics session.
        if (isMainActivity() && isFinishing()) {
            // isFinishing is false when the activity is destroyed for a configuration change, so
            // rotating the main screen keeps the session.
            Analytics.endSession();
        }
    }
}
