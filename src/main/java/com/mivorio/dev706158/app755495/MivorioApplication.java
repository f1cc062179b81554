/*
 * Application entry point that records itself as a static singleton and starts the analytics agent
 * before any activity is created.
 */
package com.mivorio.dev706158.app755495;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends Application {
    /**
     * The app's key for the analytics service; the service needs one that is not empty.
     */
    private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Null until onCreate runs; WallpaperHelper reads it through getInstance.
     */
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Starts the analytics session; the listener logs app_launch once it runs.
        new FlurryAgent.Builder().withListener(new AppLaunchListener()).build(this, FLURRY_API_KEY);
    }
}
