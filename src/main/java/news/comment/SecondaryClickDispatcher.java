/*
 * A second click listener of the same shape as ClickDispatcher, covering a different set of
 * handlers. onClick casts target and argument according to kind and calls one static handler, and
 * kinds outside 0 to 3 go to the gallery handler.
 */
package news.comment;

import android.app.Dialog;
import android.view.View;

import com.talnenix.latestnews.comment.myComments.adapter.MyCommentsAdapter;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter;
import com.talnenix.latestnews.messages.adapter.MessagesAdapter;
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity;
import com.talnenix.latestnews.widgets.GalleryStory;

import model.MessageItem;

public final class SecondaryClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SecondaryClickDispatcher(int kind, Object target, Object argument) {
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
        switch (kind) {
        case 0:
            MyCommentsAdapter.ContactViewSelectHolder.notifyDelete((MyCommentsAdapter.ContactViewSelectHolder)target, (NewsComment)argument);
            break;
        case 1:
            GeneralNewsAdapter.PollRespViewHolder.submitPollVote((GeneralNewsAdapter.PollRespViewHolder)target, (TblNews)argument);
            break;
        case 2:
            // Only kind 2 also forwards the clicked View to its handler.
            MessagesAdapter.ContactViewSelectHolder.onRowClick((MessagesAdapter.ContactViewSelectHolder)target, (MessageItem)argument, view);
            break;
        case 3:
            // Kind 3 expects the target to be an EditProfileNewActivity and the argument a Dialog;
            // a mismatch throws ClassCastException at click time.
            EditProfileNewActivity.handleDialogClick((EditProfileNewActivity)target, (Dialog)argument);
            break;
        default:
            GalleryStory.dispatchClick((View.OnClickListener)target, (GalleryStory)argument);
        }
    }
}
