/*
 * LinearLayout that records the canvas's maximum bitmap width and height into the static
 * MaxTextureSize fields when it first draws on a hardware-accelerated canvas, then switches off
 * its own drawing.
 */
package com.mivorio.dev706158.app755495;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout normally sets willNotDraw and skips onDraw, so it must be cleared for the
        // size capture to run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Same as the two-argument constructor, so onDraw runs whichever constructor inflation
        // uses.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Software canvases are skipped, since only a hardware-accelerated canvas reports the GPU
        // texture limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {

            // Save max texture sizes
            MaxTextureSize.width = canvas.getMaximumBitmapWidth();
            MaxTextureSize.height = canvas.getMaximumBitmapHeight();
        }

        // Turns drawing off after the first pass, so the sizes are captured at most once; if that
        // pass was not hardware accelerated, nothing is recorded.
        setWillNotDraw(true);
    }
}
