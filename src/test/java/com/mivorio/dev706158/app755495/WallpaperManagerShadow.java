/*
 * Replaces WallpaperManager. getInstance hands out one reflectively built manager. setStream
 * copies the incoming bytes into a static array that GalleryTest compares with the asset, then
 * sends ACTION_WALLPAPER_CHANGED through the application.
 */
package com.mivorio.dev706158.app755495;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Test stand-in for the device's wallpaper service, replacing Robolectric's shadow, which fails at
 * SDK 35. setStream keeps the bytes and broadcasts WALLPAPER_CHANGED, as the system does.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /**
     * Holds the bytes of the most recent setStream call, and stays null until one happens.
     */
    static byte[] wallpaper;
    /**
     * Built lazily on first use and then reused; the context passed to getInstance is ignored.
     */
    private static WallpaperManager instance;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(WallpaperManager.class);
        }
        return instance;
    }

    @Implementation
    protected void setStream(InputStream data) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        // Reads in 8 KiB chunks until -1, writing only the n bytes each read returned.
        for (int n; (n = data.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        wallpaper = bytes.toByteArray();
        // The broadcast goes through MivorioApplication.getInstance(), so the application must
        // already exist when setStream runs.
        MivorioApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    }
}
