package com.mivorio.dev706158.app755495;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Starts the analytics session; the listener logs app_launch once it runs.
        com.flurry.android.a.a(this, new AppLaunchListener());
    }
}
