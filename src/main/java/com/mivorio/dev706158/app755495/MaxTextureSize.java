/*
 * Mutable statics read by ImageCache.decode; a 0 in either field turns off the limit for that
 * axis.
 */
package com.mivorio.dev706158.app755495;

/**
 * The largest bitmap the GPU draws, as MaxTextureSizeLinearLayout records it; 0 until known.
 */
public final class MaxTextureSize {
    public static int width;
    public static int height;

    private MaxTextureSize() {
    }
}
