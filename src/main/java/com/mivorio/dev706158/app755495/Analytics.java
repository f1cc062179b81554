/*
 * Sends Flurry analytics events for page views and banner ad views, each tagged with a fixed
 * package_name parameter. It can also end the Flurry session against the application instance.
 */
package com.mivorio.dev706158.app755495;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    public static void logPageView(final String str) {
        // Every call in this class is made only while the analytics session is active.
        if (FlurryAgent.isSessionActive()) {
            final Map<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("package_name", "com.mivorio.dev706158.app755495");
            // A null or empty type leaves out activity_type, so the page_view event then carries
            // only package_name.
            if (str != null && !str.equals("")) {
                hashMap.put("activity_type", str);
            }
            FlurryAgent.logEvent("page_view", hashMap);
        }
    }

    /**
     * Mirrors the Flurry session state and keeps no setting of its own.
     */
    public static boolean isAnalyticsEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        if (FlurryAgent.isSessionActive()) {
            FlurryAgent.onEndSession(MivorioApplication.getInstance());
        }
    }

    public static void logBannerAdView() {
        if (FlurryAgent.isSessionActive()) {
            final Map<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("package_name", "com.mivorio.dev706158.app755495");
            FlurryAgent.logEvent("banner_ad", hashMap);
        }
    }
}
