/*
 * Callback interface signalling whether an image load failed or completed.
 */
package ir.tapsell.sdk;

public interface ImageLoadListener {
    void onLoadFailed();

    void onLoadComplete();
}
