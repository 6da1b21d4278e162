/*
 * One click listener class serves two uses, chosen by kind: 0 passes its values to
 * CommentAdapter.onLikeClick, and any other value passes them to
 * UserSendsFragment.deleteNewsFromPopup. The three Object fields are cast on every click, so the
 * values given to the constructor must have the types that the chosen kind expects.
 */
package com.talnenix.latestnews.comment;

import android.view.View;
import android.widget.PopupWindow;

import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.profile.userSends.UserSendsFragment;

import java.util.HashMap;

public final class SwitchClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int index;
    public final int kind;


    public SwitchClickListener(Object owner, Object second, int index, Object third, int kind) {
        this.kind = kind;
        this.first = owner;
        this.second = second;
        this.index = index;
        this.third = third;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:
                CommentAdapter.onLikeClick((CommentAdapter) this.first, (CommentAdapter.CommentViewHolder) this.second, this.index, (HashMap) this.third, v);
                return;
            default:
                UserSendsFragment.deleteNewsFromPopup((UserSendsFragment) this.first, (TblNews) this.second, this.index, (PopupWindow) this.third);
                return;
        }
    }
}
