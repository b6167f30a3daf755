/*
 * Receives a loaded banner's pixel size, or notice that loading ended without one.
 */
package com.symenia.ad;

public interface BannerSizeListener {
    public void onFinished();
    public void onSize(int width, int height);
}
