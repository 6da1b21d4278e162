/*
 * Callbacks for a native video player's lifecycle: ready, progress, error with its exception,
 * start, pause, resume, completion and close. Each callback is given the player it concerns.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.nativeads.views.videoplayer.TapsellNativeVideoPlayer;

public interface NativeVideoPlayerListener {

    void onVideoReady(TapsellNativeVideoPlayer player);

    void onVideoProgress(TapsellNativeVideoPlayer tapsellNativeVideoDrawable, int progress);

    void onVideoError(TapsellNativeVideoPlayer player, Exception e);

    void onVideoStarted(TapsellNativeVideoPlayer player);

    void onVideoPaused(TapsellNativeVideoPlayer player);

    void onVideoResumed(TapsellNativeVideoPlayer player);

    void onVideoCompleted(TapsellNativeVideoPlayer player);

    void onVideoClosed(TapsellNativeVideoPlayer player);
}
