/*
 * Click handler selected by mode. Mode 0 opens an image-report row's news through onNewsClick with
 * its adapter position. Mode 1 reports a vote on a poll row's news through onPollVoted. Any other
 * mode forwards to GalleryStory's story handler, with the holder cast to View.OnClickListener.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.widgets.GalleryStory;

public final class ReportPollClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    public final Object news;

    @Override
    public final void onClick(View view) {
        int i = mode;
        Object h = holder;
        Object n = news;
        switch (i) {
            case 0: {
                // Mode 0 does exactly what mode 0 of MultiActionClickListener does.
                GeneralNewsAdapter.ImageReportViewHolder holder = (GeneralNewsAdapter.ImageReportViewHolder) h;
                TblNews news =  (TblNews) n;
                holder.listener.onNewsClick(news, holder.getAdapterPosition());
                break;
            }
            case 1: {
                GeneralNewsAdapter.PollViewHolder holder = (GeneralNewsAdapter.PollViewHolder) h;
                TblNews news = (TblNews) n;
                GeneralNewsAdapter.NewsActionListener listener = holder.listener;
                holder.getAdapterPosition();
                // onPollVoted receives only the news item; no row position reaches the listener.
                listener.onPollVoted(news);
                break;
            }
            default:
                GalleryStory.invokeStoryClick((View.OnClickListener) h, (GalleryStory) n);
                break;
        }
    }

    public ReportPollClickListener(int mode, Object holder, Object news) {
        this.mode = mode;
        this.holder = holder;
        this.news = news;
    }
}
