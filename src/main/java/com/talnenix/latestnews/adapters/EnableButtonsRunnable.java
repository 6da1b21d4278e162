/*
 * Re-enables both image views when run. Neither may be null, because each is used without a check.
 */
package com.talnenix.latestnews.adapters;

import android.widget.ImageView;

final class EnableButtonsRunnable implements Runnable {
    final ImageView imageViewA;
    final ImageView imageViewB;

    @Override
    public final void run() {
        imageViewA.setEnabled(true);
        imageViewB.setEnabled(true);
    }

    EnableButtonsRunnable(ImageView imageViewA, ImageView imageViewB) {
        this.imageViewA = imageViewA;
        this.imageViewB = imageViewB;
    }
}
