/*
 * Routes every in-app screen start through the shared interstitial helper, so that a ready ad can
 * run before, with or after the start.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the activity through the interstitial helper, which runs it at once when no ad is
     * ready, and shows the ad when one is.
     */
    public static void launch(final Activity activity, final Intent intent) {
        final InterstitialHelperBase helper = AdLoader.interstitialHelper;
        // showAd takes over the start and reports whether an ad is ready. With this build's helper
        // it never is, and the activity starts at once.
        final boolean adReady = helper.showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (adReady) {
            helper.tryShow(activity);
        }
    }
}
