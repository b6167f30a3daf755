/*
 * Callback interface receiving a banner's new size and visibility.
 */
package com.symenia.listener;

public interface BannerListener {
    void onSizeChanged(int width, int height);

    void onVisibilityChanged(boolean visible);
}
