/*
 * Lets one listener class serve several list rows. The creator passes a kind, the object that
 * handles the click and the item it concerns. onClick casts both to the types for that kind and
 * calls the matching static handler, and any kind other than 0 to 3 takes the bookmark path. A
 * kind paired with objects of the wrong types fails with ClassCastException only when the click
 * happens.
 */
package news.comment;

import android.view.View;

import com.talnenix.latestnews.comment.myComments.adapter.MyCommentsAdapter;
import com.talnenix.latestnews.conversation.adapter.ConversationAdapter;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter;
import com.talnenix.latestnews.messages.adapter.MessagesAdapter;
import com.talnenix.latestnews.widgets.MusicInList;

import app.topic.model.Conversation;
import model.MessageItem;

// Routes a click to one of several handlers, chosen by kind.
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickDispatcher(int kind, Object target, Object argument) {
        super();
                this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch(kind) {
        case 0:
            // Kind 0 expects a MyCommentsAdapter holder and a NewsComment, while kinds 1 to 3 pair
            // their adapter holder with a Conversation, a TblNews or a MessageItem.
            MyCommentsAdapter.ContactViewSelectHolder.notifyClick((MyCommentsAdapter.ContactViewSelectHolder)target, (NewsComment)argument);
            break;
        case 1:
            ConversationAdapter.ContactViewSelectHolder.handleClick((ConversationAdapter.ContactViewSelectHolder)target, (Conversation)argument);
            break;
        case 2:
            GeneralNewsAdapter.PollRespViewHolder.openPollDetail((GeneralNewsAdapter.PollRespViewHolder)target, (TblNews)argument);
            break;
        case 3:
            MessagesAdapter.ContactViewSelectHolder.onNextClick((MessagesAdapter.ContactViewSelectHolder)target, (MessageItem)argument);
            break;
        default:
            MusicInList.invokeBookmarkClick((View.OnClickListener)target, (MusicInList)argument);
        }
    }
}
