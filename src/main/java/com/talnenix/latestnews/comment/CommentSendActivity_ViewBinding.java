/*
 * Connects CommentSendActivity's fields to its layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the activity. The four clickable views
 * (back, voice, submit, subject) each get a listener wrapping the activity and are kept so unbind
 * can detach them. unbind clears every field and listener, and a second call throws.
 */
package com.talnenix.latestnews.comment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomEditeTextView;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.YekanTextView;

import butterknife.internal.Utils;

public class CommentSendActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private CommentSendActivity target;

    /**
     * References kept only to remove their click listeners in unbind.
     */
    private View backView;
    private View voiceView;
    private View submitView;
    private View subjectView;

    public CommentSendActivity_ViewBinding(CommentSendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string becomes part of that error message.
        view = Utils.findRequiredView(source, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
        // castView throws if the view is not the expected type, so a layout change to a view's
        // class fails here rather than later.
        target.backbtn = Utils.castView(view, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        backView = view;
        view.setOnClickListener(new BackButtonClickListener(target));
        // Views without click handling are bound inline and not kept separately.
        target.options = Utils.castView(Utils.findRequiredView(source, R.id.options, "field 'options'"), R.id.options, "field 'options'", ImageButton.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.actionBar = Utils.castView(Utils.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
        target.prflImg = Utils.castView(Utils.findRequiredView(source, R.id.prfl_img, "field 'prflImg'"), R.id.prfl_img, "field 'prflImg'", CircleImageView.class);
        target.prflUserName = Utils.castView(Utils.findRequiredView(source, R.id.prfl_user_name, "field 'prflUserName'"), R.id.prfl_user_name, "field 'prflUserName'", YekanTextView.class);
        target.actCommentFrmProf = Utils.castView(Utils.findRequiredView(source, R.id.act_comment_frm_prof, "field 'actCommentFrmProf'"), R.id.act_comment_frm_prof, "field 'actCommentFrmProf'", RelativeLayout.class);
        target.actCommentEtxtName = Utils.castView(Utils.findRequiredView(source, R.id.act_comment_etxt_name, "field 'actCommentEtxtName'"), R.id.act_comment_etxt_name, "field 'actCommentEtxtName'", CustomEditeTextView.class);
        target.actCommentEtxtMessage = Utils.castView(Utils.findRequiredView(source, R.id.act_comment_etxt_message, "field 'actCommentEtxtMessage'"), R.id.act_comment_etxt_message, "field 'actCommentEtxtMessage'", CustomEditeTextView.class);
        view = Utils.findRequiredView(source, R.id.act_comment_voicebtn, "field 'actCommentVoicebtn' and method 'onViewClicked'");
        target.actCommentVoicebtn = Utils.castView(view, R.id.act_comment_voicebtn, "field 'actCommentVoicebtn'", AppCompatImageView.class);
        voiceView = view;
        view.setOnClickListener(new VoiceButtonClickListener(target));
        target.actCommentTxtMsgCount = Utils.castView(Utils.findRequiredView(source, R.id.act_comment_txt_msg_count, "field 'actCommentTxtMsgCount'"), R.id.act_comment_txt_msg_count, "field 'actCommentTxtMsgCount'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.act_comment_btn_submit, "field 'actCommentBtnSubmit' and method 'onViewClicked'");
        target.actCommentBtnSubmit = Utils.castView(view, R.id.act_comment_btn_submit, "field 'actCommentBtnSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new SubmitButtonClickListener(target));
        target.actCommentTxtSubject = Utils.castView(Utils.findRequiredView(source, R.id.act_comment_txt_subject, "field 'actCommentTxtSubject'"), R.id.act_comment_txt_subject, "field 'actCommentTxtSubject'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.frm_subject, "field 'frmSubject' and method 'onViewClicked'");
        target.frmSubject = Utils.castView(view, R.id.frm_subject, "field 'frmSubject'", FrameLayout.class);
        subjectView = view;
        view.setOnClickListener(new SubjectFrameClickListener(target));
        target.actCommentTxtPolicy = Utils.castView(Utils.findRequiredView(source, R.id.act_comment_txt_policy, "field 'actCommentTxtPolicy'"), R.id.act_comment_txt_policy, "field 'actCommentTxtPolicy'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        CommentSendActivity commentSendActivity = target;

        // Guards against a second unbind, which would otherwise null out a target that is already
        // gone.
        if (commentSendActivity == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before its fields, so a failure partway through still leaves the
        // binder marked as cleared.
        target = null;

        commentSendActivity.backbtn = null;
        commentSendActivity.options = null;
        commentSendActivity.title = null;
        commentSendActivity.actionBar = null;
        commentSendActivity.prflImg = null;
        commentSendActivity.prflUserName = null;
        commentSendActivity.actCommentFrmProf = null;
        commentSendActivity.actCommentEtxtName = null;
        commentSendActivity.actCommentEtxtMessage = null;
        commentSendActivity.actCommentVoicebtn = null;
        commentSendActivity.actCommentTxtMsgCount = null;
        commentSendActivity.actCommentBtnSubmit = null;
        commentSendActivity.actCommentTxtSubject = null;
        commentSendActivity.frmSubject = null;
        commentSendActivity.actCommentTxtPolicy = null;

        // Removing the listeners releases their hold on the activity, so the views no longer point
        // back to it.
        backView.setOnClickListener(null);
        backView = null;

        voiceView.setOnClickListener(null);
        voiceView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        subjectView.setOnClickListener(null);
        subjectView = null;
    }
}
