package com.mivorio.dev706158.app755495;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {
    @Override
    public final void a() {
        // The package name goes in twice: as its own pair and inside the app_launch map.
        com.flurry.android.a.a("package_name", "com.mivorio.dev706158.app755495");
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("package_name", "com.mivorio.dev706158.app755495");
        com.flurry.android.a.a("app_launch", hashMap);
    }
}
