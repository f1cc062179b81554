/*
 * Keeps a fixed, priority-sorted list of ad handlers and one interstitial helper, both built once
 * when the class loads. loadAd walks the handlers in order and either shows or hides the given
 * layout. onActivityCreated and refresh only make sure the interstitial is loading.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fills the screens' ad slots from its handlers, and keeps the interstitial helper loaded.
 */
public final class AdLoader {
    /**
     * Filled and sorted once in the static block; no other code adds to it.
     */
    private static final List<AdHandlerBase> handlers = new ArrayList<AdHandlerBase>();

    static final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();

    static {
        handlers.add(new NoOpBannerAdHandler());
        handlers.add(new NoOpNativeAdHandler());
        handlers.add(new NoOpVideoAdHandler());
        handlers.add(new NoOpInterstitialAdHandler());
        // Highest priority first
        Collections.sort(handlers, new Comparator<AdHandlerBase>() {
            @Override
            public int compare(AdHandlerBase first, AdHandlerBase second) {
                // Sorts in descending order: priorities 3 and 1 give compare = 1 - 3 = -2, so the
                // priority-3 handler comes first.
                return second.getPriority() - first.getPriority();
            }
        });
    }

    private AdLoader() {
    }

    /**
     * Shows the slot when a handler is enabled and can show on it; otherwise the slot is hidden.
     */
    public static void loadAd(final Activity activity, final LinearLayout layout, final AdConfig.Placement placement) {
        // The first match wins, so a lower-priority handler is asked only when every higher one
        // declines.
        for (AdHandlerBase handler : handlers) {
            if (handler.isEnabled() && handler.canShowOn(activity, layout)) {
                layout.setVisibility(View.VISIBLE);
                Analytics.logBannerAdView();
                return;
            }
        }
        layout.setVisibility(View.GONE);
    }

    public static void onActivityCreated() {
        loadInterstitial();
    }

    public static void refresh() {
        loadInterstitial();
    }

    private static void loadInterstitial() {
        // Checking isAdLoaded first means repeated onActivityCreated or refresh calls never reload
        // an ad that is already loaded.
        if (!interstitialHelper.isAdLoaded()) {
            interstitialHelper.load();
        }
    }
}
