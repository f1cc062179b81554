/*
 * Plain ViewPager subclass; the (Context, AttributeSet) constructor is the one that layout
 * inflation calls.
 */
package com.mivorio.dev706158.app755495;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
