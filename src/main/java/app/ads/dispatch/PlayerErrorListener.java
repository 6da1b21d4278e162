/*
 * Forwards a MediaPlayer error and its what and extra codes to the handler chosen by kind, and
 * returns that handler's answer.
 */
package app.ads.dispatch;

import android.media.MediaPlayer;

import com.adivery.sdk.p1_2;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;

    public PlayerErrorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // MediaPlayer reads the result: true marks the error handled, and false makes the player
        // call its completion listener. Kind 0 uses p1_2.a and any other kind uses
        // TapsellAdActivity.d.
        switch (kind) {
            case 0:
                return p1_2.a((p1_2) this.target, mediaPlayer, what, extra);
            default:
                return TapsellAdActivity.d(
                        (TapsellAdActivity) this.target, mediaPlayer, what, extra);
        }
    }
}
