/*
 * Click handler for one TblNews item. It forwards the clicked view and that news to the fragment's
 * onCommentClick, always with 0 as the first argument.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;

final class NewsClickListener implements View.OnClickListener {

    final GeneralNewsListFragment fragment;
    final TblNews news;

    NewsClickListener(GeneralNewsListFragment fragment2, TblNews news) {
        this.fragment = fragment2;
        this.news = news;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onCommentClick(0, v, this.news);
    }
}
