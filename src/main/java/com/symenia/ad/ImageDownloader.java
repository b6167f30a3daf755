/*
 * Downloads an image over HTTP on a new background thread, decodes it into a pixmap padded to
 * power-of-two dimensions, and hands a texture to the listener. The constructor starts the work
 * itself, so creating the object is the whole call. download fills a fixed buffer, and the texture
 * is built in a runnable posted to the libGDX application thread, where the listener is then
 * called. If the download or the decode fails, the listener is never called.
 */
package com.symenia.ad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
    public ImageDownloader(final String url, final TextureListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Images larger than this buffer are cut off at 204800 bytes, because download
                // stops once the buffer is full.
                byte[] byteArray = new byte[204800]; // 200kb
                int bytesRead = download(byteArray, url);
                // Zero means the request threw or the stream was empty, so nothing is decoded or
                // reported.
                if (bytesRead != 0) {
                    try {
                        final int width;
                        final int height;
                        final int nWidth;
                        final int nHeight;
                        final Pixmap pixmap;
                        {
                            final Pixmap tempPixmap = new Pixmap(byteArray, 0, bytesRead);
                            width = tempPixmap.getWidth();
                            height = tempPixmap.getHeight();
                            // Padding to powers of two puts a 300x250 image into a 512x256 pixmap,
                            // drawn at the top-left. The original width and height are kept so the
                            // listener can crop the padding away.
                            nWidth = MathUtils.nextPowerOfTwo(tempPixmap.getWidth());
                            nHeight = MathUtils.nextPowerOfTwo(tempPixmap.getHeight());
                            pixmap = new Pixmap(nWidth, nHeight, tempPixmap.getFormat());
                            pixmap.drawPixmap(tempPixmap, 0, 0, 0, 0, tempPixmap.getWidth(), tempPixmap.getHeight());
                            tempPixmap.dispose();
                        }
                        // Creating a texture needs the GL context, so it is posted to the
                        // application thread rather than done here. The padded pixmap is disposed
                        // there once it has been uploaded.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Texture texture = new Texture(pixmap);
                                pixmap.dispose();
                                listener.onTextureReady(texture, width, height);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }

        }).start();
    }

    /**
     * Returns the number of bytes read into byteArray, or 0 if connecting or reading throws.
     */
    private int download (byte[] byteArray, String url) {
        InputStream in = null;
        int downloaded = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setUseCaches(true);
            conn.connect();
            in = conn.getInputStream();

            // stop once the buffer is full; reading zero bytes never signals end of stream
            while (downloaded < byteArray.length) {
                int read = in.read(byteArray, downloaded, byteArray.length - downloaded);
                if (read == -1) break;
                downloaded += read;
            }
        } catch (Exception ex) {
            return 0;
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return downloaded;
    }
}
