/*
 * Receives a downloaded texture with the image's size before power-of-two padding.
 */
package com.symenia.ad;

import com.badlogic.gdx.graphics.Texture;

public interface TextureListener {
    public void onTextureReady(Texture texture, int realWidth, int realHeight);
}
