/*
 * Flurry listener that, on each session start, sets package_name as a session property and logs an
 * app_launch event carrying that same value as a parameter.
 */
package com.mivorio.dev706158.app755495;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev706158.app755495");
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("package_name", "com.mivorio.dev706158.app755495");
        FlurryAgent.logEvent("app_launch", hashMap);
    }
}
