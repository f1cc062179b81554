package com.mivorio.dev706158.app755495;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    public static void logPageView(final String str) {
        // Every call in this class is made only when a.a() returns true.
        if (com.flurry.android.a.a()) {
            final Map<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("package_name", "com.mivorio.dev706158.app755495");
            // A null or empty type leaves out activity_type; the page_view event still carries
            // package_name.
            if (str != null && !str.equals("")) {
                hashMap.put("activity_type", str);
            }
            com.flurry.android.a.a("page_view", hashMap);
        }
    }

    public static boolean isAnalyticsEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerAdView() {
        if (com.flurry.android.a.a()) {
            final Map<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("package_name", "com.mivorio.dev706158.app755495");
            com.flurry.android.a.a("banner_ad", hashMap);
        }
    }
}
