/*
 * Carries an async decode back to its ImageView. The view is held weakly, so a pending decode
 * never keeps it alive. The image is applied only while the view's tag still equals this path.
 */
package com.mivorio.dev706158.app755495;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * A view waiting for an image. The view's tag holds the path it waits for; a view that was rebound
 * to another path in the meantime is left alone.
 */
public final class ImageRequest {
    private final WeakReference<ImageView> viewRef;
    private final String path;

    public ImageRequest(final ImageView view, final String path) {
        viewRef = new WeakReference<ImageView>(view);
        this.path = path;
    }

    ImageView getView() {
        return viewRef.get();
    }

    void onImageLoaded(final BitmapDrawable drawable) {
        final ImageView view = viewRef.get();
        if (view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, so a later result for the same path no
            // longer matches.
            view.setTag(null);
        }
    }
}
