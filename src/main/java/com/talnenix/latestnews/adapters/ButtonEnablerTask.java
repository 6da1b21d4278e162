/*
 * Re-enables a like and a dislike button together; VoteHandler posts it one second after disabling
 * both, so taps on either button are ignored until then.
 */
package com.talnenix.latestnews.adapters;

import androidx.appcompat.widget.AppCompatImageButton;

final class ButtonEnablerTask implements Runnable {

    final AppCompatImageButton likeButton;
    final AppCompatImageButton dislikeButton;

    ButtonEnablerTask(AppCompatImageButton likeButton, AppCompatImageButton dislikeButton) {
        this.likeButton = likeButton;
        this.dislikeButton = dislikeButton;
    }

    @Override
    public void run() {
        likeButton.setEnabled(true);
        dislikeButton.setEnabled(true);
    }
}
