/*
 * Static answers for this build's features, plus the share intent that the screens start.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.content.Intent;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * This build sets wallpapers.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser for sharing the app's name and its store page as plain text.
     */
    public static Intent createShareIntent(final Activity activity) {
        // The shared text is the app name, a space, and the store page link whose id parameter is
        // this app's package name. The chooser is titled by R.string.share_using.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
