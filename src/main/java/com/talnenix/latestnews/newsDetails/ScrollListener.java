/*
 * Serves two roles for the detail activity. As a scroll listener it passes the new and old
 * vertical offsets to onScrolled. As a Volley success listener, which is how CommentRequest uses
 * it, it passes the String response to onCommentResponse.
 */
package com.talnenix.latestnews.newsDetails;

import androidx.core.widget.NestedScrollView;

public final class ScrollListener
        implements com.android.volley.Response.Listener, NestedScrollView.OnScrollChangeListener {
    public final NewsDetailActivityNew activity;

    public ScrollListener(NewsDetailActivityNew paramNewsDetailActivityNew) {
        activity = paramNewsDetailActivityNew;
    }

    @Override
    public void onScrollChange(NestedScrollView paramNestedScrollView, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // In NestedScrollView's callback order paramInt2 is scrollY and paramInt4 is oldScrollY;
        // the horizontal values are dropped.
        NewsDetailActivityNew.onScrolled(activity, paramInt2, paramInt4);
    }

    @Override
    public void onResponse(Object paramObject) {
        NewsDetailActivityNew.onCommentResponse(activity, (String) paramObject);
    }
}
