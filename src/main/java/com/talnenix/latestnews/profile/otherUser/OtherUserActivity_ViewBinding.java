/*
 * Butter Knife binding that attaches click listeners for three views in the activity layout,
 * calling the back, chat and more-options handlers, and keeps the views so that unbind can detach
 * them. The constructor requires all three views, and Utils.findRequiredView throws if any id is
 * missing. Unbind may run only once.
 */
package com.talnenix.latestnews.profile.otherUser;

import android.view.View;

import butterknife.Unbinder;

import com.talnenix.latestnews.R;

import butterknife.internal.Utils;

public final class OtherUserActivity_ViewBinding implements Unbinder {
    private View imgBackView;
    private View imgMoreView;
    private OtherUserActivity target;
    private View txtChatView;

    public OtherUserActivity_ViewBinding(OtherUserActivity otherUserActivity, View view) {
        this.target = otherUserActivity;
        View backView = Utils.findRequiredView(view, R.id.imgBack, "method 'back'");
        this.imgBackView = backView;
        backView.setOnClickListener(new OtherUserActivity_ViewBinding$BackClick(otherUserActivity));
        View chatView = Utils.findRequiredView(view, R.id.txtChat, "method 'txtChat'");
        this.txtChatView = chatView;
        chatView.setOnClickListener(new OtherUserActivity_ViewBinding$ChatClick(otherUserActivity));
        View moreView = Utils.findRequiredView(view, com.talnenix.akharinkhabar.R.id.imgMore,
                "method 'imgMore'");
        this.imgMoreView = moreView;
        moreView.setOnClickListener(new OtherUserActivity_ViewBinding$MoreClick(otherUserActivity));
    }

    @Override
    public final void unbind() {
        // The target reference doubles as the live-bindings marker; a second unbind finds it null
        // and throws IllegalStateException.
        if (this.target != null) {
            this.target = null;
            // Listeners are removed before the views are dropped, so views that outlive the
            // activity stop holding handlers that refer to it.
            this.imgBackView.setOnClickListener(null);
            this.imgBackView = null;
            this.txtChatView.setOnClickListener(null);
            this.txtChatView = null;
            this.imgMoreView.setOnClickListener(null);
            this.imgMoreView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
