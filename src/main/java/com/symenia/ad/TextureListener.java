package com.symenia.ad;

/**
 * realWidth and realHeight are the decoded image's own size, which may be smaller than the
 * texture's.
 */
public interface TextureListener {
    public void onTextureReady(com.badlogic.gdx.graphics.k texture, int realWidth, int realHeight);
}
