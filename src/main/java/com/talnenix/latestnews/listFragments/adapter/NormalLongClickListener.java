/*
 * Long-click handler for a NormalViewHolder row. It reports a more-click for its news item with
 * the holder's adapter position, the whole item view as anchor and flag false. It returns false,
 * so the long press is not consumed.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;

public final class NormalLongClickListener implements View.OnLongClickListener {
    public final GeneralNewsAdapter.NormalViewHolder holder;
    public final TblNews news;

    @Override
    public final boolean onLongClick(View view) {
        GeneralNewsAdapter.NormalViewHolder holder = this.holder;
        holder.listener.onMoreClick(this.news, holder.getAdapterPosition(), this.holder.itemView, false);
        return false;
    }

    public NormalLongClickListener(GeneralNewsAdapter.NormalViewHolder holder, TblNews news) {
        this.holder = holder;
        this.news = news;
    }
}
