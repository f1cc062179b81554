/*
 * Interstitial helper whose every check answers no, and whose load and tryShow do nothing.
 * AdLoader uses it as the app's only helper.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;

/**
 * Interstitials are off in this build: nothing loads, no ad is ever ready and nothing shows, so
 * showAd runs the caller's action at once.
 */
public final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final int getAdType() {
        // With no ad ever ready, the mode does not change when the action runs; AdsTest checks
        // this for all four modes.
        return InterstitialMode.RUN_ON_COMPLETE;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean isAdLoaded() {
        return false;
    }

    @Override
    protected final void load() {
    }

    @Override
    protected final boolean tryShow(final Activity activity) {
        return false;
    }
}
