/*
 * Video ad handler that never displays: it reports itself disabled, returns false for any
 * activity, view or index, and has priority 0.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpVideoAdHandler extends AdHandlerBase {
    public NoOpVideoAdHandler() {
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean canShowOn(final Activity activity, final View view) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    public final boolean canShowAt(final Activity activity, final ViewGroup viewGroup, final int index) {
        return false;
    }
}
