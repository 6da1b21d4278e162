/*
 * Forwards a tap on a comment's reply button to the adapter's action listener, with the row's
 * current position and comment.
 */
package com.talnenix.latestnews.conversation.adapter;

import android.view.View;

public final class ReplyClickListener implements View.OnClickListener {
    public final ConversationPostAdapter.MyViewHolder holder;

    public ReplyClickListener(ConversationPostAdapter.MyViewHolder myViewHolder) {
        holder = myViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ConversationPostAdapter conversationPostAdapter = holder.adapter;
        // The position may be -1 for a row being removed; getItem then returns null, and the
        // listener still receives that null.
        conversationPostAdapter.listener.onReply(holder.getAdapterPosition(), ConversationPostAdapter.getItem(conversationPostAdapter, holder.getAdapterPosition()));
    }
}
