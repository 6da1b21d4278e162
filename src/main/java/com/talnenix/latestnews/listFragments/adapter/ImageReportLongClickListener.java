/*
 * Long-click handler for an ImageReportViewHolder row. It reports a more-click for the bound news
 * item with the holder's adapter position, the whole item view as anchor and flag true. It then
 * returns false, so the press counts as not consumed.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;

public final class ImageReportLongClickListener implements View.OnLongClickListener {
    public final GeneralNewsAdapter.ImageReportViewHolder holder;
    public final TblNews news;

    @Override
    public final boolean onLongClick(View view) {
        GeneralNewsAdapter.ImageReportViewHolder holder = this.holder;
        holder.listener.onMoreClick(this.news, holder.getAdapterPosition(), this.holder.itemView, true);
        return false;
    }

    public ImageReportLongClickListener(GeneralNewsAdapter.ImageReportViewHolder holder, TblNews news) {
        this.holder = holder;
        this.news = news;
    }
}
