/*
 * Runnable that CommentLoadTask posts to its list view once the first page has a measured height.
 */
package com.talnenix.latestnews.comment;

final class ScrollRunnable implements Runnable
{
    final CommentLoadTask     asyncLoadCommentOld;

    ScrollRunnable(CommentLoadTask asyncLoadCommentOld, int measured)
    {
        this.asyncLoadCommentOld = asyncLoadCommentOld;
    }

    @Override
    public void run()
    {
    }
}
