/*
 * RecyclerView that gives up its adapter when it leaves the window, so the adapter no longer holds
 * this view or its item views.
 */
package com.mivorio.dev706158.app755495;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Passing true removes and recycles the current item views along with the adapter.
		swapAdapter(null, true);
	}
}
