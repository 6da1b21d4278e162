/*
 * Screen for writing a comment, a reply, a talk entry or a category or forum post. onCreate reads
 * the intent extras and chooses the title, hint and policy text by comparing postId with category.
 * The submit button checks the text, then picks one of three Volley requests using the same
 * comparisons, and shows a blocking progress dialog while it runs. The static onSubmit methods
 * show a toast and dismiss that dialog, and the success variants also finish the screen. Voice
 * input appends recognised speech in onActivityResult, and the subject frame opens a category
 * picker dialog.
 */
package com.talnenix.latestnews.comment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.HtmlCompat;

import analytics.AnalyticsTracker;
import app.bridge.TargetBridge;
import com.afollestad.materialdialogs.GravityEnum;
import app.ads.dispatch.DispatchCallback;
import app.ads.dispatch.SwitchCallback;
import app.download.NewsUtils;
import app.download.UserSession;
import app.ui.input.UiCallback;
import com.android.volley.DefaultRetryPolicy;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.RequestBuilder;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.StringListAdapter;
import com.talnenix.latestnews.db.TblPostCategory;
import com.talnenix.latestnews.volley.VolleyController;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomEditeTextView;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.YekanTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentSendActivity extends CommentSendActivityBase {

    @BindView(R.id.backbtn)
    ImageButton backbtn;

    @BindView(R.id.options)
    ImageButton options;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.action_bar)
    RelativeLayout actionBar;

    @BindView(R.id.prfl_img)
    CircleImageView prflImg;

    @BindView(R.id.prfl_user_name)
    YekanTextView prflUserName;

    @BindView(R.id.act_comment_frm_prof)
    RelativeLayout actCommentFrmProf;

    @BindView(R.id.act_comment_etxt_name)
    CustomEditeTextView actCommentEtxtName;

    @BindView(R.id.act_comment_etxt_message)
    CustomEditeTextView actCommentEtxtMessage;

    @BindView(R.id.act_comment_voicebtn)
    AppCompatImageView actCommentVoicebtn;

    @BindView(R.id.act_comment_txt_msg_count)
    CustomTextView actCommentTxtMsgCount;

    @BindView(R.id.act_comment_btn_submit)
    Button actCommentBtnSubmit;

    int pendingCount = 0;
    String postId;
    String category;
    /**
     * Starts empty so the reply check in onCreate works when no ParentID extra is given.
     */
    String parentId = "";
    /**
     * In this class it is only set from a positive forumId. The post branch of submit refuses to
     * send while it is empty.
     */
    String categoryId = "";
    private String sharedText="";
    private int forumId=0;
    private String tileTitle="";

    /**
     * Must match the request code checked in onActivityResult to recognise speech results.
     */
    private static final int REQUEST_CODE = 209;

    @BindView(R.id.act_comment_txt_subject)
    CustomTextView actCommentTxtSubject;

    @BindView(R.id.frm_subject)
    FrameLayout frmSubject;

    @BindView(R.id.act_comment_txt_policy)
    CustomTextView actCommentTxtPolicy;

    private MaterialDialog progressDialog;
    /**
     * Lets the static callbacks reach the activity's context and resources through a passed-in
     * instance.
     */
    private CommentSendActivity self;

    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_send_activity);

        // Views must be bound before any of the UI code below touches them.
        ButterKnife.bind(this);
        self = this;
        Intent i = getIntent();
        // With no extras, every field keeps its initializer. parentId falls back to "" when its
        // key is missing, whereas getStringExtra returns null for the other absent keys.
        if(null != i && null != i.getExtras()){
            postId = i.getStringExtra("id");
            category = i.getStringExtra("cat");
            parentId = i.getExtras().getString("ParentID", "");
            sharedText = i.getStringExtra("sharedText");
            tileTitle = i.getStringExtra("tileTitle");
            forumId = i.getIntExtra("forumId", 0);
        }

        // Runtime permissions exist only from API 23. The request passes a rationale string and
        // request code 23, and onPermissionResult ignores the outcome, so nothing here waits on
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAppPermissions(
                    new String[]{
                            Manifest.permission.READ_PHONE_STATE
                    },
                    R.string.ForcastString,
                    23);
        }


        options.setVisibility(View.GONE);
        actCommentEtxtMessage.setOnTouchListener(new CommentTouchListener(this));


        // A stored PID marks a signed-in user: the name and avatar are shown, with a person icon
        // if loading fails, and the free-text name field is hidden.
        if (preferences.getString("PID", null) != null) {
            prflUserName.setText(preferences.getString("username", ""));

            ((RequestBuilder) glide.load(UserSession.getAvatarUrl(self, preferences))
                    .error(R.drawable.ic_person))
                    .into(prflImg);

            actCommentFrmProf.setVisibility(View.VISIBLE);
            actCommentEtxtName.setVisibility(View.GONE);
        }else{
            actCommentFrmProf.setVisibility(View.GONE);

        }

        actCommentTxtPolicy.setText(HtmlCompat.fromHtml(getString(R.string.str_policy_comment), HtmlCompat.FROM_HTML_MODE_LEGACY));

        // Sets the reply or send title first; the branches below may overwrite it.
        if (parentId.length() > 0)
            title.setText(R.string.str_replay_comment);
        else
            title.setText(R.string.str_send_comment);

        // Talk mode: postId is empty and category equals the decimal string of the category_words
        // integer resource. The submit handler tests the same condition, so the screen mode and
        // the request sent stay in step.
        if (postId.length() < 1 && category.equals(String.valueOf(getResources().getInteger(R.integer.category_words)))) {

            title.setText(R.string.str_send_talk);
            actCommentEtxtMessage.setHint(R.string.str_send_talk_hint);
            actCommentTxtPolicy.setText(HtmlCompat.fromHtml(getString(R.string.str_policy_talk), HtmlCompat.FROM_HTML_MODE_LEGACY));

        } else if (category.equals(postId)) {
            title.setText(R.string.str_send_shek);
            if (forumId>0)
            {
                title.setText(R.string.str_send_forum);
                title.setText(title.getText()+" "+tileTitle);
                categoryId = String.valueOf(forumId);
                frmSubject.setVisibility(View.GONE);
            }else
            {
                frmSubject.setVisibility(View.VISIBLE);
            }

            actCommentTxtPolicy.setText(HtmlCompat.fromHtml(getString(R.string.str_policy_talk), HtmlCompat.FROM_HTML_MODE_LEGACY));
            actCommentEtxtMessage.setHint(R.string.str_send_talk_hint);
        }
        // Prefills the message with text shared into the screen, if any.
        actCommentEtxtMessage.setText(sharedText);
        // Without this movement method, links in the HTML policy text would not respond to taps.
        actCommentTxtPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        actCommentEtxtMessage.addTextChangedListener(new CommentTextWatcher(this));

    }

    @OnClick({R.id.backbtn, R.id.act_comment_voicebtn, R.id.act_comment_btn_submit, R.id.frm_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                onBackPressed();
                break;
            case R.id.act_comment_voicebtn:

                // Free-form speech recognition in the fa_IR locale. Devices with no recognizer
                // throw ActivityNotFoundException, which is turned into a toast.
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa_IR");
                i.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.say_a_comment));

                try {
                    startActivityForResult(i, REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.str_voice_search_error), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.act_comment_btn_submit:
                // The network check comes first, so every later early return assumes a connection.
                if (!AppContext.isNetworkAvailable(self))
                    Toast.makeText(self, getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
                else {
                    // messages shorter than two characters are ignored
                    if (actCommentEtxtMessage.getText().toString().trim().length() < 2)
                        return;

                    // Blocked text in either the message or the name field stops the submit
                    // silently, with no toast.
                    if (AppContext.containsBlockedText(actCommentEtxtMessage.getText().toString())||AppContext.containsBlockedText(actCommentEtxtName.getText().toString()))
                        return;

                    // Talk submit: posts to newWords_url. Network errors go to
                    // onSubmitFailedSilently, which shows a toast and dismisses the dialog. If the
                    // inner network re-check fails, no dialog is shown and nothing is sent.
                    // Exceptions are only logged.
                    if (postId.length() < 1 && category.equals(String.valueOf(getResources().getInteger(R.integer.category_words)))) {
                        try {
                            if (AppContext.isNetworkAvailable(self)) {
                                String PID = preferences.getString("PID", null);
                                String device_name = Build.MANUFACTURER + " - " + Build.DEVICE;
                                // UTF-8 form encoding turns spaces into '+', so "Acme - x1"
                                // becomes "Acme+-+x1".
                                device_name = URLEncoder.encode(device_name, "utf-8");
                                String url = getString(R.string.newWords_url);
                                showProgress();

                                CommentParamsRequest commentParamsRequest = new CommentParamsRequest(self, url, new DispatchCallback(this, 8),
                                        error -> onSubmitFailedSilently(this), PID);

                                // A 20-second timeout with zero retries, so each submit reaches
                                // the server at most once.
                                commentParamsRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                VolleyController.getInstance().addToRequestQueue(commentParamsRequest, "executeUrl");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return;
                    }

                    if (category.equals(postId)) {
                        try {
                            // A post needs a category. With an empty categoryId the user gets a
                            // toast, and no dialog or request is made.
                            if (categoryId.isEmpty()){
                                Toast.makeText(AppContext.appContext, getString(R.string.shekarestan_post_categoy_must_select), Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (AppContext.isNetworkAvailable(self)) {
                                String PID = preferences.getString("PID", null);
                                String device_name = Build.MANUFACTURER + " - " + Build.DEVICE;
                                device_name = URLEncoder.encode(device_name, "utf-8");
                                String url = getString(R.string.newPost_url);
                                showProgress();

                                // Post submit uses its own URL and request type, and the
                                // SwitchCallback and ResponseListener both receive the code 6.
                                CommentRequest commentPostRequest = new CommentRequest(self, url, new SwitchCallback(this, 6),
                                        new listeners.ResponseListener(this, 6), PID);

                                commentPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                VolleyController.getInstance().addToRequestQueue(commentPostRequest, "executeUrl");

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return;
                    }

                    // Every other case (a normal comment or a reply) falls through to this
                    // request, which also carries the encoded device name.
                    try {
                        if (AppContext.isNetworkAvailable(self)) {
                            String PID = preferences.getString("PID", null);
                            String device_name = Build.MANUFACTURER + " - " + Build.DEVICE;
                            device_name = URLEncoder.encode(device_name, "utf-8");
                            String url = getString(R.string.Comment_url_post);
                            showProgress();

                            CommentSendRequest commentSendRequest = new CommentSendRequest(self, url, new UiCallback(this, 6),
                                    new TargetBridge(this, 8), device_name, PID);

                            commentSendRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            VolleyController.getInstance().addToRequestQueue(commentSendRequest, "executeUrl");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.frm_subject:
                // Builds the subject picker from all stored subject rows. With no rows, nothing is
                // shown.
                final TblPostCategory tblPostCategory = new TblPostCategory();
                final String[] subjectTitles = getSubjectTitles(tblPostCategory);

                if (subjectTitles.length > 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    LayoutInflater inflater = (LayoutInflater) getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);

                    View titleView = inflater.inflate(R.layout.child, null);
                    builder.setCustomTitle(titleView);
                    ((TextView) titleView.findViewById(R.id.textView)).setText("انتخاب موضوع");

                    builder.setAdapter(new StringListAdapter(getSubjectTitles(tblPostCategory), CommentSendActivity.this),
                            new CategoryClickListener(this, subjectTitles, tblPostCategory));

                    final Dialog dialog = builder.create();

                    final WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    // Copies the window's current attributes so that only the width changes: 60%
                    // of the screen, so 648 px on a 1080 px wide screen.
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.width = (int) (NewsUtils.getScreenWidth(this) * 0.6);

                    dialog.show();
                    // The attributes are applied after show(), once the dialog window exists.
                    dialog.getWindow().setAttributes(wmlp);
                }
                break;
        }
    }

    /**
     * Maps subject rows to their titles in list order. An empty list gives a zero-length array,
     * and a null title becomes the string "null" through String.valueOf.
     */
    private static String[] getSubjectTitles(TblPostCategory tblPostCatNew) {
        List<TblPostCategory> TList = tblPostCatNew.GetAllSubjects();
        String[] TArray = new String[TList.size()];
        int i = 0;
        for (TblPostCategory postCategory : TList) {
            TArray[i] = String.valueOf(postCategory.title);
            i++;
        }
        return TArray;
    }

    /**
     * Failure path: shows the error toast and dismisses the progress dialog, leaving the screen
     * open so the text can be sent again.
     */
    public static void onSubmitFailed(CommentSendActivity activity) {
        Toast.makeText(activity.self, activity.self.getResources().getString(R.string.err_submitted_to_approve), Toast.LENGTH_LONG).show();
        activity.dismissProgress();
    }

    /**
     * Success path: shows the toast and then finishes. Any exception here swaps in the error
     * toast, and the dialog is dismissed in both cases.
     */
    public static void onSubmitSucceeded(CommentSendActivity activity) {
        try {
            Toast.makeText(activity.self, activity.self.getResources().getString(R.string.submitted_to_approve2), Toast.LENGTH_LONG).show();
            activity.finish();
        } catch (Exception e) {
            Toast.makeText(activity.self, activity.self.getResources().getString(R.string.err_submitted_to_approve), Toast.LENGTH_LONG).show();
        }
        activity.dismissProgress();
    }

    public static void onSubmitSucceededRetry(CommentSendActivity activity) {
        try {
            Toast.makeText(activity.self, activity.self.getResources().getString(R.string.submitted_to_approve2), Toast.LENGTH_LONG).show();
            activity.finish();
        } catch (Exception e) {
            Toast.makeText(activity.self, activity.self.getResources().getString(R.string.err_submitted_to_approve), Toast.LENGTH_LONG).show();
        }
        activity.dismissProgress();
    }

    public static void onSubmitFailedSilently(CommentSendActivity activity) {
        Toast.makeText(activity.self, activity.self.getResources().getString(R.string.err_submitted_to_approve), Toast.LENGTH_LONG).show();
        activity.dismissProgress();
    }

    /**
     * As on success, but it also records an analytics event after finish(). An exception while
     * tracking shows the error toast even though the success toast was already shown.
     */
    public static void onSubmitSucceededWithAnalytics(CommentSendActivity activity) {
        try {
            Toast.makeText(activity.self, activity.self.getResources().getString(R.string.submitted_to_approve2), Toast.LENGTH_LONG).show();
            activity.finish();

            AnalyticsTracker.trackEvent(activity.self.getString(R.string.ga_harfmardom), activity.self.getString(R.string.ga_ersal), activity.self);

        } catch (Exception e) {
            Toast.makeText(activity.self, activity.self.getResources().getString(R.string.err_submitted_to_approve), Toast.LENGTH_LONG).show();
        }
        activity.dismissProgress();
    }

    public static void onSubmitFailedAgain(CommentSendActivity activity) {
        Toast.makeText(activity.self, activity.self.getResources().getString(R.string.err_submitted_to_approve), Toast.LENGTH_LONG).show();
        activity.dismissProgress();
    }

    /**
     * Form fields for the talk and comment style requests. The device id is sent under both
     * device_id and imei, ProfileID only for signed-in users, and the name field's text is read
     * even when that field is hidden.
     */
    static HashMap buildSimpleParams(CommentSendActivity activity, String PID) {

        HashMap params1 = new HashMap();
        params1.put("id", activity.postId);
        params1.put("name", activity.actCommentEtxtName.getText().toString());

        params1.put("comment", activity.actCommentEtxtMessage.getText().toString());
        params1.put("device_id", AppContext.deviceId);
        params1.put("imei", AppContext.deviceId);
        if (PID != null)
            params1.put("ProfileID", PID);

        return params1;
    }

    /**
     * Post variant: it uses the capitalised keys Name and Body and adds CategoryID, which may be
     * empty if called before a category is set.
     */
    static HashMap buildPostParams(CommentSendActivity activity, String PID) {
        HashMap params1 = new HashMap();
        params1.put("id", activity.postId);
        params1.put("Name", activity.actCommentEtxtName.getText().toString());
        params1.put("Body", activity.actCommentEtxtMessage.getText().toString());
        params1.put("device_id", AppContext.deviceId);
        params1.put("CategoryID", activity.categoryId);
        params1.put("imei", AppContext.deviceId);
        if (PID != null)
            params1.put("ProfileID", PID);

        return params1;
    }

    /**
     * Left empty, so the permission result never changes the screen's behaviour.
     */
    @Override
    public void onPermissionResult(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // Accepts only the speech request's successful results. The first match is appended after
        // a space, so "Hi" plus "there" becomes "Hi there", and an empty message becomes " there".
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != i) {

            try {
                ArrayList<String> matchesFound = i.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (null != actCommentEtxtMessage)
                    actCommentEtxtMessage.setText(actCommentEtxtMessage.getText().toString() + " " + String.valueOf(matchesFound.get(0)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        // super.onStart() sits inside the try, so a failure there or in screen tracking is only
        // logged.
        try {
            super.onStart();
            AnalyticsTracker.trackScreen(this, "ارسال کامنت");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * An indeterminate, non-cancelable dialog blocks input while a request is pending. Each call
     * builds a new dialog and stores it for dismissProgress.
     */
    private void showProgress() {
        MaterialDialog.Builder b = new MaterialDialog.Builder(this);
        b.title(R.string.progress_dialog);
        b.titleGravity(GravityEnum.START);

        b.content(R.string.please_wait);
        b.progress(true, 0);
        b.progressIndeterminateStyle(false);
        b.cancelable(false);
        b.btnStackedGravity(GravityEnum.START);
        progressDialog = b.show();
    }

    /**
     * The null check covers callbacks that arrive before any dialog has been shown.
     */
    private void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
