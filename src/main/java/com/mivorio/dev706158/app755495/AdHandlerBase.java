/*
 * Abstract contract for one ad source. AdLoader sorts handlers by getPriority, highest first, and
 * fills a layout from the first handler that isEnabled and canShowOn it.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One kind of ad. AdLoader asks each handler, highest priority first, whether it can fill a slot.
 */
public abstract class AdHandlerBase {
    protected abstract boolean isEnabled();

    protected abstract boolean canShowOn(Activity activity, View view);

    protected abstract int getPriority();

    public abstract boolean canShowAt(Activity activity, ViewGroup viewGroup, int index);
}
