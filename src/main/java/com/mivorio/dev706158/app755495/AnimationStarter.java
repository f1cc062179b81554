/*
 * Runnable that starts a stored Animation on a view when it runs. It holds the view only weakly,
 * so a run that has not happened yet does not keep the view alive.
 */
package com.mivorio.dev706158.app755495;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/*package*/ final class AnimationStarter implements Runnable {
    /**
     * Reference to the view if its current instance still exists
     */
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(final View view, final Animation animation) {
        super();

        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = viewRef.get();
        final Animation animation = this.animation;
        // Does nothing if the view was collected or no animation was given; a GONE view is
        // skipped, while an INVISIBLE one still animates.
        if (view != null && animation != null) {
            if (view.getVisibility() != View.GONE) {
                view.startAnimation(animation);
            }
        }
    }
}
