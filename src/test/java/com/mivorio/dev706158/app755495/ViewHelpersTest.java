/*
 * Tests supporting pieces. Glide must find the app's module in the manifest and decode as
 * ARGB_8888. MaxTextureSizeLinearLayout must record the texture limit into the static
 * MaxTextureSize fields only from a hardware-accelerated canvas. ImageCache must cap full-size
 * decodes at that limit and deliver only to a view whose tag still names the requested path. Tests
 * set the static size directly, and it is zeroed after each test.
 */
package com.mivorio.dev706158.app755495;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    /** A canvas as the GPU gives it, with a maximum bitmap size. */
    private static final class GpuCanvas extends Canvas {
        /**
         * The value both maximum-size getters report, for width and height alike.
         */
        final int limit;

        GpuCanvas(int limit) {
            // The 1x1 backing bitmap exists only to satisfy the Canvas constructor.
            super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            this.limit = limit;
        }

        @Override
        public boolean isHardwareAccelerated() {
            return true;
        }

        @Override
        public int getMaximumBitmapWidth() {
            return limit;
        }

        @Override
        public int getMaximumBitmapHeight() {
            return limit;
        }
    }

    @After
    public void forgetTextureSize() {
        // Zero means not yet recorded, the state the software-canvas check expects.
        MaxTextureSize.width = 0;
        MaxTextureSize.height = 0;
    }

    @Test
    public void glideReadsTheAppModuleFromTheManifest() {
        final List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        // Read reflectively from the Glide singleton, where the app module's decode format ends
        // up.
        assertEquals(DecodeFormat.PREFER_ARGB_8888,
                ReflectionHelpers.getField(Glide.get(RuntimeEnvironment.getApplication()), "decodeFormat"));
    }

    @Test
    public void textureSizeIsRecordedOnceFromAcceleratedCanvas() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        // A software canvas records nothing, leaving the width at 0, and willNotDraw is true in
        // both cases.
        layout.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(0, MaxTextureSize.width);
        assertTrue(layout.willNotDraw());

        layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        // A new layout is drawn on the accelerated canvas, and its limit of 2048 lands in both
        // width and height.
        layout.draw(new GpuCanvas(2048));
        assertEquals(2048, MaxTextureSize.width);
        assertEquals(2048, MaxTextureSize.height);
        assertTrue(layout.willNotDraw());
    }

    @Test
    public void fullSizeDecodeStaysWithinTextureSizeAndOnlyForWaitingView() throws Exception {
        MaxTextureSize.width = 100;
        MaxTextureSize.height = 100;
        // Clearing the singleton makes getInstance build a new cache with no earlier bitmaps,
        // decoding under the 100x100 limit.
        ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
        final ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        final String path = GalleryTest.FOLDER + "photo_1.jpg";

        final ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        waiting.setTag(path);
        final ImageView rebound = new ImageView(RuntimeEnvironment.getApplication());
        rebound.setTag("another");
        // null means nothing is cached yet, so a decode is queued for the waiting view.
        assertNull(cache.loadImage(path, new ImageRequest(waiting, path)));
        // rebound's tag names another path, as a view rebound to a different photo would, so its
        // result must not be shown.
        cache.loadImage(path, new ImageRequest(rebound, path));
        GalleryTest.idleUntil(() -> waiting.getDrawable() != null);

        final Bitmap bitmap = ((BitmapDrawable) waiting.getDrawable()).getBitmap();
        // The full-size photo is scaled down until both sides fit within 100.
        assertTrue(bitmap.getWidth() <= 100 && bitmap.getHeight() <= 100);
        assertNull(waiting.getTag());
        assertNull(rebound.getDrawable());
        // Both requests decoded; whichever landed last is cached, at the same capped size.
        assertEquals(bitmap.getWidth(), cache.loadImage(path, new ImageRequest(rebound, path)).getBitmap().getWidth());
    }
}
