/*
 * Long-click handler for an AkaskhooneViewHolder row that reports an image-more click anchored on
 * imgMore, using the layout position and flag false. Unlike its sibling long-click listeners, it
 * returns true, marking the long press as consumed.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;

public final class HolderNewsLongClickListener implements View.OnLongClickListener {
    public final GeneralNewsAdapter.AkaskhooneViewHolder holder;
    public final TblNews news;

    @Override
    public final boolean onLongClick(View view) {
        holder.listener.onImageMoreClick(this.news, holder.getLayoutPosition(), this.holder.imgMore, false);
        return true;
    }

    public HolderNewsLongClickListener(GeneralNewsAdapter.AkaskhooneViewHolder holder, TblNews news) {
        this.holder = holder;
        this.news = news;
    }
}
