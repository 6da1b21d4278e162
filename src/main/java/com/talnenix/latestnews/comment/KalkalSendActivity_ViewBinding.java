package com.talnenix.latestnews.comment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import binding.ViewBindingFinder;

import butterknife.Unbinder;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomEditeTextView;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.YekanTextView;

/**
 * Binds the views of comment_send_activity to the activity fields. Back, voice and submit all
 * forward clicks to onViewClicked, which switches on the view id.
 */
public class KalkalSendActivity_ViewBinding implements Unbinder {
    private KalkalSendActivity target;

    /**
     * These three views are kept so unbind can remove the listeners it attached.
     */
    private View backButtonView;
    private View voiceButtonView;
    private View submitButtonView;

    /**
     * Every lookup uses findRequiredView. The quoted description names the field and, for
     * clickable views, the handler method it serves.
     */
    public KalkalSendActivity_ViewBinding(final KalkalSendActivity activity, View view) {
        this.target = activity;

        // The anonymous listener captures the activity. Keep the view reference so unbind can
        // release it.
        View view2 = ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.backbtn, "field 'backbtn' and method 'onViewClicked'");
        activity.backbtn = ViewBindingFinder.castView(view2, R.LatestNewsResIds.backbtn, "field 'backbtn'", ImageButton.class);
        this.backButtonView = view2;
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // Views that are not clickable are only looked up and cast to the declared field type.
        activity.options = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.options, "field 'options'"), R.LatestNewsResIds.options, "field 'options'", ImageButton.class);
        activity.title = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.title, "field 'title'"), R.LatestNewsResIds.title, "field 'title'", TextView.class);
        activity.actionBar = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.action_bar, "field 'actionBar'"), R.LatestNewsResIds.action_bar, "field 'actionBar'", RelativeLayout.class);
        activity.prflImg = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.prfl_img, "field 'prflImg'"), R.LatestNewsResIds.prfl_img, "field 'prflImg'", CircleImageView.class);
        activity.prflUserName = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.prfl_user_name, "field 'prflUserName'"), R.LatestNewsResIds.prfl_user_name, "field 'prflUserName'", YekanTextView.class);
        activity.actCommentFrmProf = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_frm_prof, "field 'actCommentFrmProf'"), R.LatestNewsResIds.act_comment_frm_prof, "field 'actCommentFrmProf'", RelativeLayout.class);
        activity.actCommentEtxtName = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_etxt_name, "field 'actCommentEtxtName'"), R.LatestNewsResIds.act_comment_etxt_name, "field 'actCommentEtxtName'", CustomEditeTextView.class);
        activity.actCommentEtxtMessage = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_etxt_message, "field 'actCommentEtxtMessage'"), R.LatestNewsResIds.act_comment_etxt_message, "field 'actCommentEtxtMessage'", CustomEditeTextView.class);

        View view3 = ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_voicebtn, "field 'actCommentVoicebtn' and method 'onViewClicked'");
        activity.actCommentVoicebtn = ViewBindingFinder.castView(view3, R.LatestNewsResIds.act_comment_voicebtn, "field 'actCommentVoicebtn'", AppCompatImageView.class);
        this.voiceButtonView = view3;
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.actCommentTxtMsgCount = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_txt_msg_count, "field 'actCommentTxtMsgCount'"), R.LatestNewsResIds.act_comment_txt_msg_count, "field 'actCommentTxtMsgCount'", CustomTextView.class);

        View view4 = ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_btn_submit, "field 'actCommentBtnSubmit' and method 'onViewClicked'");
        activity.actCommentBtnSubmit = ViewBindingFinder.castView(view4, R.LatestNewsResIds.act_comment_btn_submit, "field 'actCommentBtnSubmit'", Button.class);
        this.submitButtonView = view4;
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.actCommentTxtSubject = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_txt_subject, "field 'actCommentTxtSubject'"), R.LatestNewsResIds.act_comment_txt_subject, "field 'actCommentTxtSubject'", CustomTextView.class);
        activity.frmSubject = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.frm_subject, "field 'frmSubject'"), R.LatestNewsResIds.frm_subject, "field 'frmSubject'", FrameLayout.class);
        activity.actCommentTxtPolicy = ViewBindingFinder.castView(
                ViewBindingFinder.findRequiredView(view, R.LatestNewsResIds.act_comment_txt_policy, "field 'actCommentTxtPolicy'"), R.LatestNewsResIds.act_comment_txt_policy, "field 'actCommentTxtPolicy'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        KalkalSendActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any further unbind fail fast, even before the fields are
            // nulled.
            this.target = null;
            activity.backbtn = null;
            activity.options = null;
            activity.title = null;
            activity.actionBar = null;
            activity.prflImg = null;
            activity.prflUserName = null;
            activity.actCommentFrmProf = null;
            activity.actCommentEtxtName = null;
            activity.actCommentEtxtMessage = null;
            activity.actCommentVoicebtn = null;
            activity.actCommentTxtMsgCount = null;
            activity.actCommentBtnSubmit = null;
            activity.actCommentTxtSubject = null;
            activity.frmSubject = null;
            activity.actCommentTxtPolicy = null;
            // Removing the listeners drops the anonymous classes that still reference the
            // activity.
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            this.voiceButtonView.setOnClickListener(null);
            this.voiceButtonView = null;
            this.submitButtonView.setOnClickListener(null);
            this.submitButtonView = null;
        }
    }
}
