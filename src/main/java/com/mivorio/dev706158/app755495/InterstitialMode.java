/*
 * Int codes for a helper's getAdType. AdsTest pins down when each code runs the action once an ad
 * is ready.
 */
package com.mivorio.dev706158.app755495;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
public final class InterstitialMode {
    public static final int RUN_BEFORE_AD = 0;
    public static final int RUN_WITH_AD = 1;
    public static final int RUN_ON_COMPLETE = 2;
    public static final int RUN_ON_COMPLETE_OR_SKIP = 3;

    private InterstitialMode() {
    }
}
