/*
 * Holds the placement values that callers pass to AdLoader.loadAd.
 */
package com.mivorio.dev706158.app755495;

public final class AdConfig {
    private AdConfig() {
    }

    /**
     * Where on a screen an ad goes.
     */
    public enum Placement {
        CONTENT
    }
}
