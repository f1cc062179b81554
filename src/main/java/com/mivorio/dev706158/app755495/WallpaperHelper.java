/*
 * Helpers that hand the user to a wallpaper picker.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Whether ATTACH_DATA is used below API 9, where it is not offered.
     */
    public static boolean supportsAttachData() {
        return false;
    }

    /**
     * Whether an app answers ACTION_SET_WALLPAPER.
     */
    public static boolean hasWallpaperChooser() {
        // Uses the application singleton, so MivorioApplication.onCreate must have run. Returns
        // true when at least one activity handles ACTION_SET_WALLPAPER.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    public static void openWallpaperChooser(final Activity activity) {
        // Wrapped in a chooser titled set_as_chooser_title, so the user picks the app each time.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
