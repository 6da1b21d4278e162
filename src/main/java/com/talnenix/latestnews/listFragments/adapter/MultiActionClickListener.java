/*
 * Click handler whose behaviour is fixed by mode at construction. Mode 0 opens a news item from an
 * image-report row through the holder's listener. Mode 1 launches PollDetailActivity for a poll
 * row and sends an analytics event. Mode 2 forwards to GalleryStory's more handler, and any other
 * mode to MusicInList's. Holder and payload are stored as Object and cast per branch, so the
 * caller must pair them correctly with the mode.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsTracker;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.poll.PollDetailActivity;
import com.talnenix.latestnews.widgets.GalleryStory;
import com.talnenix.latestnews.widgets.MusicInList;

import app.download.NewsUtils;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        int i = mode;
        Object p1 = payload;
        Object h = holder;
        switch (i) {
            case 0: {
                GeneralNewsAdapter.ImageReportViewHolder holder = (GeneralNewsAdapter.ImageReportViewHolder) h;
                TblNews news = (TblNews) p1;
                holder.listener.onNewsClick(news, holder.getAdapterPosition());
                break;
            }
            case 1: {
                GeneralNewsAdapter.PollViewHolder holder = (GeneralNewsAdapter.PollViewHolder) h;
                TblNews news = (TblNews) p1;
                int viewType = GeneralNewsAdapter.PollViewHolder.viewType;
                // The extras are the poll id under BundleInt, the adapter's parent id under
                // BundleInt2, and getPublishDateFa under BundleStrDate.
                Bundle b = new Bundle();
                int syncCounter = NewsUtils.syncCounter;
                b.putInt("BundleInt", news.poll.getId());
                GeneralNewsAdapter adapter = holder.adapter;
                // parentIdText must hold a decimal integer. A null or non-numeric value throws
                // NumberFormatException here, before the activity is started.
                b.putInt("BundleInt2", Integer.parseInt(adapter.parentIdText));
                b.putString("BundleStrDate", news.getPublishDateFa());
                // The adapter's activity serves both as the Intent context and as the component
                // that starts the detail screen.
                Intent intent = new Intent(adapter.activity, PollDetailActivity.class);
                intent.putExtras(b);
                adapter.activity.startActivity(intent);
                // The event is sent only after startActivity returns, with the fixed category
                // NewsDetail and a fixed label string.
                AnalyticsTracker.sendEvent("NewsDetail", "لیست خبر-نظرسنجی", adapter.activity);
                break;
            }
            case 2:
                // For modes 2 and above, the holder passed to the constructor must also implement
                // View.OnClickListener, or this cast fails at click time.
                GalleryStory.invokeMoreClick((View.OnClickListener) h, (GalleryStory) p1);
                break;
            default:
                MusicInList.invokeMoreClick((View.OnClickListener) h, (MusicInList) p1);
                break;
        }
    }

    public MultiActionClickListener(int mode, GeneralNewsAdapter.NewsViewHolder holder, Object payload) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }
}
