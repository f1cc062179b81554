/*
 * Launcher screen built on DashboardActivity. It lays out dashboard_main, titles itself with the
 * app name, supplies activity names from R.array.activity_000_classes and reports itself as the
 * main screen.
 */
package com.mivorio.dev706158.app755495;

/**
 * The launcher: a dashboard of the app's sections.
 */
public class MainActivity extends DashboardActivity {
    /**
     * loadStyle therefore always returns false here, leaving the theme from getThemeResId as it
     * is.
     */
    private static final String STYLE_NAME = "none";

    private static MivorioActivity.StyleHelper helper = new MivorioActivity.StyleHelper();

    @Override
    protected final boolean isMainActivity() {
        // Marks this as the main screen: it shows no Up arrow, and finishing it ends the analytics
        // session.
        return true;
    }

    @Override
    protected final boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected final boolean hasContentAd() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean loadStyle() {
        return helper.apply(this, STYLE_NAME);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected final String getActivityTypeName() {
        return "Dashboard";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.app_name);
    }
}
