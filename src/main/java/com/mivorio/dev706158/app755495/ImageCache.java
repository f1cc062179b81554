/*
 * Process-wide singleton that serves asset bitmaps. loadImage answers from an LRU memory cache, or
 * queues a decode on one background thread and returns null. The decode first reads only the
 * bounds, then picks a power-of-two sample size from the target view size and the limits in
 * MaxTextureSize, then decodes for real. The result is cached and handed to the ImageRequest on
 * the main thread, which is the only thread that puts into the cache.
 */
package com.mivorio.dev706158.app755495;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread, downsampled to the size their view needs, and keeps
 * them in memory.
 */
public final class ImageCache {
    /**
     * Created lazily under the class lock in getInstance, and kept for the life of the process.
     */
    private static ImageCache instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    /**
     * A single thread, so decodes run one at a time in request order. Two requests for the same
     * uncached path both decode.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(final Context context) {
        this.context = context;
        // An eighth of the heap, counted in kilobytes
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(final String key, final BitmapDrawable value) {
                // Counted in kilobytes to match the budget: a 1000x750 bitmap at 4 bytes per pixel
                // is 3,000,000 bytes, counted as 2929. A 256 MB heap gives a budget of 32768.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(final Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting its decode; the request gets the decoded
     * image on the main thread.
     */
    public BitmapDrawable loadImage(final String assetPath, final ImageRequest request) {
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Without a view, or when its layout params are MATCH_PARENT or WRAP_CONTENT (negative
        // values), the target is the whole screen.
        final ImageView view = request.getView();
        final ViewGroup.LayoutParams params = (view != null) ? view.getLayoutParams() : null;
        if (params != null && params.width > 0 && params.height > 0) {
            width = params.width;
            height = params.height;
        }
        final int targetWidth = width;
        final int targetHeight = height;

        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(assetPath, targetWidth, targetHeight);
                // A null bitmap, from a missing or undecodable asset, caches nothing and never
                // calls the request back.
                if (bitmap != null) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    // Posted to the main thread so that the request can touch its view there.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(assetPath, drawable);
                            request.onImageLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private Bitmap decode(final String assetPath, final int targetWidth, final int targetHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: decodeStream allocates no pixels and just fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);

            // Halve the size while it still covers the target, then keep halving while it exceeds
            // the largest texture the GPU draws.
            int sampleSize = 1;
            // Example: a 4000x3000 asset for a 500x400 view goes 1, 2, 4 and stops there, because
            // 3000/8 = 375 is under 400, giving 1000x750. With a 1080x1920 target the size stays
            // 1, and a 2048x2048 texture limit then raises it to 2, giving 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= targetWidth
                    && options.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            while ((MaxTextureSize.width > 0 && options.outWidth / sampleSize > MaxTextureSize.width)
                    || (MaxTextureSize.height > 0 && options.outHeight / sampleSize > MaxTextureSize.height)) {
                sampleSize *= 2;
            }

            // The same options object is reused, so the real pass keeps the bounds and now returns
            // pixels at the chosen sample size.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return decodeAsset(assetPath, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens a fresh asset stream for each of the two passes. The finally closes it even when
     * decoding throws.
     */
    private Bitmap decodeAsset(final String assetPath, final BitmapFactory.Options options) throws IOException {
        final InputStream in = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
