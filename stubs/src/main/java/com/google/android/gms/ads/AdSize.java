package com.google.android.gms.ads;

import android.view.ViewGroup;

/**
 * Stand-in for Google Mobile Ads' AdSize, for local builds and tests: a banner's width and height.
 * SMART_BANNER spans the full width (MATCH_PARENT) with a height that wraps the ad (WRAP_CONTENT).
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
