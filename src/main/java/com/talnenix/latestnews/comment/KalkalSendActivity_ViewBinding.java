/*
 * Binds each view field of KalkalSendActivity to its view in the given layout and routes the back,
 * voice and submit buttons to onViewClicked. The constructor looks up every id and throws if one
 * is missing or has the wrong type, so the layout must contain all fifteen views. It keeps the
 * three clickable views so that unbind can detach their listeners. unbind then nulls every field
 * and may be called only once.
 */
package com.talnenix.latestnews.comment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomEditeTextView;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.YekanTextView;

public class KalkalSendActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private KalkalSendActivity target;

    /**
     * These three views are kept only so their click listeners can be removed in unbind.
     */
    private View backButtonView;
    private View voiceButtonView;
    private View submitButtonView;

    public KalkalSendActivity_ViewBinding(final KalkalSendActivity activity, View view) {
        this.target = activity;

        // The description string is used in the exception message if the id is absent from the
        // layout; castView then checks the type against ImageButton.
        View view2 = Utils.findRequiredView(view, R.id.backbtn, "field 'backbtn' and method 'onViewClicked'");
        activity.backbtn = Utils.castView(view2, R.id.backbtn, "field 'backbtn'", ImageButton.class);
        this.backButtonView = view2;
        // Each clickable view gets its own listener that passes the clicked view on, so
        // onViewClicked can switch on its id.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // Views without click handling are only looked up and cast, with no listener attached.
        activity.options = Utils.castView(
                Utils.findRequiredView(view, R.id.options, "field 'options'"), R.id.options, "field 'options'", ImageButton.class);
        activity.title = Utils.castView(
                Utils.findRequiredView(view, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        activity.actionBar = Utils.castView(
                Utils.findRequiredView(view, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
        activity.prflImg = Utils.castView(
                Utils.findRequiredView(view, R.id.prfl_img, "field 'prflImg'"), R.id.prfl_img, "field 'prflImg'", CircleImageView.class);
        activity.prflUserName = Utils.castView(
                Utils.findRequiredView(view, R.id.prfl_user_name, "field 'prflUserName'"), R.id.prfl_user_name, "field 'prflUserName'", YekanTextView.class);
        activity.actCommentFrmProf = Utils.castView(
                Utils.findRequiredView(view, R.id.act_comment_frm_prof, "field 'actCommentFrmProf'"), R.id.act_comment_frm_prof, "field 'actCommentFrmProf'", RelativeLayout.class);
        activity.actCommentEtxtName = Utils.castView(
                Utils.findRequiredView(view, R.id.act_comment_etxt_name, "field 'actCommentEtxtName'"), R.id.act_comment_etxt_name, "field 'actCommentEtxtName'", CustomEditeTextView.class);
        activity.actCommentEtxtMessage = Utils.castView(
                Utils.findRequiredView(view, R.id.act_comment_etxt_message, "field 'actCommentEtxtMessage'"), R.id.act_comment_etxt_message, "field 'actCommentEtxtMessage'", CustomEditeTextView.class);

        // Same pattern as the back button: the voice view is bound, kept and wired to
        // onViewClicked.
        View view3 = Utils.findRequiredView(view, R.id.act_comment_voicebtn, "field 'actCommentVoicebtn' and method 'onViewClicked'");
        activity.actCommentVoicebtn = Utils.castView(view3, R.id.act_comment_voicebtn, "field 'actCommentVoicebtn'", AppCompatImageView.class);
        this.voiceButtonView = view3;
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.actCommentTxtMsgCount = Utils.castView(
                Utils.findRequiredView(view, R.id.act_comment_txt_msg_count, "field 'actCommentTxtMsgCount'"), R.id.act_comment_txt_msg_count, "field 'actCommentTxtMsgCount'", CustomTextView.class);

        // The submit button is wired the same way, and its branch in onViewClicked performs the
        // send.
        View view4 = Utils.findRequiredView(view, R.id.act_comment_btn_submit, "field 'actCommentBtnSubmit' and method 'onViewClicked'");
        activity.actCommentBtnSubmit = Utils.castView(view4, R.id.act_comment_btn_submit, "field 'actCommentBtnSubmit'", Button.class);
        this.submitButtonView = view4;
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.actCommentTxtSubject = Utils.castView(
                Utils.findRequiredView(view, R.id.act_comment_txt_subject, "field 'actCommentTxtSubject'"), R.id.act_comment_txt_subject, "field 'actCommentTxtSubject'", CustomTextView.class);
        activity.frmSubject = Utils.castView(
                Utils.findRequiredView(view, R.id.frm_subject, "field 'frmSubject'"), R.id.frm_subject, "field 'frmSubject'", FrameLayout.class);
        activity.actCommentTxtPolicy = Utils.castView(
                Utils.findRequiredView(view, R.id.act_comment_txt_policy, "field 'actCommentTxtPolicy'"), R.id.act_comment_txt_policy, "field 'actCommentTxtPolicy'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        KalkalSendActivity activity = this.target;
        // A second unbind throws instead of doing nothing, so callers must unbind exactly once.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes any later unbind call hit the check above.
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
            // Removing the listeners drops the anonymous listeners, which hold a reference to the
            // activity, so the views no longer point back at it.
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            this.voiceButtonView.setOnClickListener(null);
            this.voiceButtonView = null;
            this.submitButtonView.setOnClickListener(null);
            this.submitButtonView = null;
        }
    }
}
