/*
 * Runnable that copies the current text of the holder's callToActionButton onto its button,
 * reaching the holder through the TextTask that owns it. Because it sets view text, it has to run
 * on the UI thread.
 */
package com.talnenix.latestnews.listFragments.adapter;

public final class YektaNetTextUpdater implements Runnable {
    public final GeneralNewsAdapter.YektaNetViewHolder.TextTask owner;

    @Override
    public final void run() {
        GeneralNewsAdapter.YektaNetViewHolder holder = this.owner.holder;
        holder.button.setText(holder.callToActionButton.getText().toString());
    }

    public YektaNetTextUpdater(GeneralNewsAdapter.YektaNetViewHolder.TextTask owner) {
        this.owner = owner;
    }
}
