/*
 * Long-click handler for a DynamicViewHolder row. It reports a more-click for its news item,
 * passing the holder's current adapter position, the whole item view as anchor and flag false. It
 * returns false, so the press is not consumed.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;

public final class DynamicNewsLongClickListener implements View.OnLongClickListener {
    public final GeneralNewsAdapter.DynamicViewHolder holder;
    public final TblNews news;

    @Override
    public final boolean onLongClick(View view) {
        GeneralNewsAdapter.DynamicViewHolder holder = this.holder;
        holder.listener.onMoreClick(this.news, holder.getAdapterPosition(), this.holder.itemView, false);
        return false;
    }

    public DynamicNewsLongClickListener(GeneralNewsAdapter.DynamicViewHolder holder, TblNews news) {
        this.holder = holder;
        this.news = news;
    }
}
