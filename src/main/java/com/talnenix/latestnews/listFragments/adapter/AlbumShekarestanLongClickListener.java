/*
 * Long-click handler shared by two row kinds, selected by mode. Mode 0 treats the parent as a
 * MusicAlbumViewHolder and reports a more-click anchored on the whole item view with flag false.
 * Any other mode treats it as a ShekarestanViewHolder and reports an image-more click anchored on
 * imgMore with flag true. Both branches return false, so the long press is reported as not
 * consumed.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;

public final class AlbumShekarestanLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final GeneralNewsAdapter.NewsViewHolder parent;
    public final TblNews news;

    @Override
    public final boolean onLongClick(View view) {
        TblNews news = this.news;
        int i = mode;
        GeneralNewsAdapter.NewsViewHolder parent = this.parent;
        switch (i) {
            case 0:
                GeneralNewsAdapter.MusicAlbumViewHolder holder = (GeneralNewsAdapter.MusicAlbumViewHolder) parent;
                GeneralNewsAdapter.NewsActionListener listener1 = holder.listener;
                // The adapter position is read at press time, so it reflects the row's current
                // place. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
                int c = holder.getAdapterPosition();
                holder.musicList.getBookmarkIcon();
                listener1.onMoreClick(news, c, holder.itemView, false);
                return false;
            default:
                GeneralNewsAdapter.ShekarestanViewHolder holder2 = (GeneralNewsAdapter.ShekarestanViewHolder) parent;
                GeneralNewsAdapter.NewsActionListener listener2 = holder2.listener;
                listener2.onImageMoreClick(news, holder2.getAdapterPosition(), holder2.imgMore, true);
                return false;
        }
    }

    /**
     * The argument order is (parent, news, mode), unlike the click listeners in this package,
     * which take mode first.
     */
    public AlbumShekarestanLongClickListener(GeneralNewsAdapter.NewsViewHolder parent, TblNews news, int mode) {
        this.mode = mode;
        this.parent = parent;
        this.news = news;
    }
}
