/*
 * Forwards a MediaPlayer completion event, with the player, to one of two handlers chosen by kind.
 */
package app.ads.dispatch;

import android.media.MediaPlayer;

import com.adivery.sdk.p1_2;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public PlayerCompletionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Kind 0 calls p1_2.a; any other value calls TapsellAdActivity.b, so the target must be of
        // the matching class.
        switch (kind) {
            case 0:
                p1_2.a((p1_2) this.target, mediaPlayer);
                break;
            default:
                TapsellAdActivity.b((TapsellAdActivity) this.target, mediaPlayer);
                break;
        }
    }
}
