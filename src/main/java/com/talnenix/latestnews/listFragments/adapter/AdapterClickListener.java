/*
 * Routes a click to one of three handlers picked by the mode fixed at construction, with target
 * and payload held as plain Objects and cast inside each branch. Mode 0 reports an image-more
 * click for an AkaskhooneViewHolder row. Mode 1 forwards to the MessagesAdapter contact holder's
 * icon handler. Any other mode goes to MusicInList's like handler.
 */
package com.talnenix.latestnews.listFragments.adapter;

import android.view.View;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.messages.adapter.MessagesAdapter;
import com.talnenix.latestnews.widgets.MusicInList;

import model.MessageItem;

public final class AdapterClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        int i = mode;
        Object p1 = payload;
        Object t = target;
        switch (i) {
            case 0: {
                // These casts assume the caller paired mode 0 with an AkaskhooneViewHolder and a
                // TblNews. A mismatched pair throws ClassCastException when the view is clicked,
                // not when the listener is built.
                GeneralNewsAdapter.AkaskhooneViewHolder holder = (GeneralNewsAdapter.AkaskhooneViewHolder) t;
                TblNews news = (TblNews) p1;
                // Uses layout position rather than adapter position and passes false as the last
                // flag, the same call HolderNewsLongClickListener makes on long press.
                holder.listener.onImageMoreClick(news, holder.getLayoutPosition(), holder.imgMore, false);
                break;
            }
            case 1:
                MessagesAdapter.ContactViewSelectHolder.onIconClick((MessagesAdapter.ContactViewSelectHolder) t, (MessageItem) p1);
                break;
            // Every mode other than 0 and 1, negatives included, lands here, and the target must
            // implement View.OnClickListener.
            default:
                MusicInList.invokeLikeClick((View.OnClickListener) t, (MusicInList) p1);
                break;
        }
    }

    public AdapterClickListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }
}
