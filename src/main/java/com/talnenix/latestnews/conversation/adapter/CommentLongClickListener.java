/*
 * Handles a long press on a comment row. When the signed-in user's profile id equals the comment's
 * user id, it passes the row position and the comment to the adapter's action listener. Presses on
 * other users' comments do nothing.
 */
package com.talnenix.latestnews.conversation.adapter;

import android.view.View;

import app.download.UserSession;

public final class CommentLongClickListener implements View.OnLongClickListener {

    public final ConversationPostAdapter.MyViewHolder holder;

    public CommentLongClickListener(ConversationPostAdapter.MyViewHolder myViewHolder) {
        this.holder = myViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ConversationPostAdapter conversationPostAdapter = this.holder.adapter;
        UserSession userSession = conversationPostAdapter.session;
        int position = holder.getAdapterPosition();
        // The position is read at press time and must not be negative. A missing session, profile,
        // item or user id skips the callback.
        if (userSession != null && userSession.getProfile() != null && position >= 0
                && ConversationPostAdapter.getItem(conversationPostAdapter, position) != null
                && ConversationPostAdapter.getItem(conversationPostAdapter, position).getUserId() != null
                && ConversationPostAdapter.getItem(conversationPostAdapter, position).getUserId().equals(conversationPostAdapter.session.getProfile().getUserId())) {
            conversationPostAdapter.listener.onOwnCommentLongClick(position, ConversationPostAdapter.getItem(conversationPostAdapter, position));
        }
        return false;
    }
}
