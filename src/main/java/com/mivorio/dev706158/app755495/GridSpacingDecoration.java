/*
 * Gives every RecyclerView item equal padding on all four sides, so two neighbours end up a full
 * spacing apart and the outer edges get half.
 */
package com.mivorio.dev706158.app755495;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid items by the given dp: half of it on each side of every item.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(final Context context, final float dp) {
        // Converts dp to pixels, then halves and truncates: 5dp at density 1.5 is 7.5px, halved to
        // 3.75, stored as 3.
        halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
