/*
 * Screen where a user writes a comment or a reply about an object and posts it to a server.
 * onCreate reads the target object id, object type and parent id from the launching intent. It
 * then shows either the signed-in profile header or the free-text name field, depending on whether
 * a "PID" preference exists. The submit branch of onViewClicked checks the message, opens a
 * blocking progress dialog and queues a JSON POST on the shared Volley queue, handing this
 * activity to separate success and error listeners. The voice button starts speech recognition,
 * and onActivityResult appends the top result to the message.
 */
package com.talnenix.latestnews.comment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import analytics.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.CircleImageView;
import com.talnenix.latestnews.widgets.CustomEditeTextView;
import com.talnenix.latestnews.widgets.CustomTextView;
import com.talnenix.latestnews.widgets.YekanTextView;

import com.afollestad.materialdialogs.GravityEnum;

import org.greenrobot.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talnenix.latestnews.volley.VolleyController;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.UserSession;

public class KalkalSendActivity extends KalkalSendActivityBase {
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
    @BindView(R.id.act_comment_txt_subject)
    CustomTextView actCommentTxtSubject;
    @BindView(R.id.frm_subject)
    FrameLayout frmSubject;
    @BindView(R.id.act_comment_txt_policy)
    CustomTextView actCommentTxtPolicy;

    KalkalSendActivity selfActivity;

    int counter = 0;
    /**
     * Created anew on each submit and null until the first submit gets past the checks, so every
     * dismiss of it is null-guarded.
     */
    private MaterialDialog progressDialog;
    private String objectId;
    /**
     * 0 means a new top-level comment; any value above 0 makes this a reply, which changes the
     * title and is sent as ParentID.
     */
    private int parentId = 0;
    private int objectType = 0;

    /**
     * Static so other classes in the package can close the dialog given only the activity; it does
     * nothing if no submit has created a dialog yet.
     */
    static void dismissProgress(KalkalSendActivity activity) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_send_activity);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every @BindView field is null before this call.
        ButterKnife.bind(this);
        selfActivity = this;



        Intent mIntent = getIntent();
        // Without extras the defaults stay in place: objectId null, objectType 0 and parentId 0,
        // so a new top-level comment.
        if (mIntent != null && mIntent.getExtras() != null) {
            objectId = mIntent.getStringExtra("ObjectId");
            objectType = mIntent.getIntExtra("ObjectType", 0);
            parentId = mIntent.getIntExtra("ParentID", 0);
        }

        // Runtime permission prompts exist only from API 23. The 23 passed here is the request
        // code handed back to onPermissionResult, which in this class does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, R.string.ForcastString, 23);
        }

        options.setVisibility(View.INVISIBLE);
        // A stored PID marks a signed-in profile: its username and avatar are shown and the name
        // field is hidden. If the avatar fails to load, ic_person is shown instead.
        if (preferences.getString("PID", null) != null) {
            prflUserName.setText(preferences.getString("username", ""));
            imageLoader.load(UserSession.getAvatarUrl(selfActivity, preferences)).error(R.drawable.ic_person).into(prflImg);
            actCommentFrmProf.setVisibility(View.VISIBLE);
            actCommentEtxtName.setVisibility(View.GONE);
        } else
            actCommentFrmProf.setVisibility(View.GONE);

        if (parentId > 0)
            title.setText(R.string.str_replay_comment);
        else title.setText(R.string.str_send_comment);

        // The policy string holds HTML; the LinkMovementMethod set on the next line is what makes
        // its links respond to taps.
        actCommentTxtPolicy.setText(androidx.core.text.HtmlCompat.fromHtml(getString(R.string.str_policy_comment), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        actCommentTxtPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // MessageLengthWatcher is given this activity and is notified on every change to the
        // message text.
        actCommentEtxtMessage.addTextChangedListener(new MessageLengthWatcher(this));
    }

    /**
     * A single handler for three ids; the binding class routes clicks on each of these views here,
     * and the switch picks the branch by view id.
     */
    @OnClick({R.id.backbtn, R.id.act_comment_btn_submit, R.id.act_comment_voicebtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                onBackPressed();
                break;
            case R.id.act_comment_voicebtn:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Asks the recognizer for Persian (Iran) speech in free-form mode.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa_IR");
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.say_a_comment));

                try {
                    // The request code 209 is what onActivityResult matches to pick up the
                    // transcription.
                    startActivityForResult(intent, 209);
                } catch (ActivityNotFoundException e) {
                    Toast t = Toast.makeText(getApplicationContext(),
                            getString(R.string.str_voice_search_error),
                            Toast.LENGTH_SHORT);
                    t.show();
                }
                break;
            case R.id.act_comment_btn_submit:
                // A trimmed message of 0 or 1 characters is dropped without feedback; for example
                // " a " trims to length 1 and returns here.
                if (actCommentEtxtMessage.getText().toString().trim().length() < 2) {
                    return;
                }

                // Message and name both go through AppContext.isInvalidText, and either one
                // failing stops the send with no feedback. The name is checked even when it is
                // hidden for a signed-in user.
                if (AppContext.isInvalidText(actCommentEtxtMessage.getText().toString())
                        || AppContext.isInvalidText(actCommentEtxtName.getText().toString()))
                    return;
                try {
                    // When offline nothing is sent and no dialog appears.
                    if (AppContext.isConnected(selfActivity)) {
                        String pID = preferences.getString("PID", null);
                        String deviceName = Build.MANUFACTURER
                                + " - " + android.os.Build.DEVICE;

                        deviceName = URLEncoder.encode(deviceName, "utf-8");
                        String postUrl = getString(R.string.Comment_Score_url_post);

                        // The dialog is not cancelable, so it stays on screen until code calls
                        // dismiss on it.
                        progressDialog = new MaterialDialog.Builder(this)
                                .title(R.string.progress_dialog)
                                .titleGravity(GravityEnum.START)
                                .content(R.string.please_wait)
                                .progress(true, 0)
                                .progressIndeterminateStyle(false)
                                .cancelable(false)
                                .btnStackedGravity(GravityEnum.START)
                                .show();


                        // ProfileID is added only when signed in. ParentID is sent as a string, so
                        // parentId 0 becomes "0", while ObjectType stays a number.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("Name", actCommentEtxtName.getText().toString());
                            data.put("Body", actCommentEtxtMessage.getText().toString());
                            data.put("ObjectId", objectId);
                            data.put("ObjectType", objectType);
                            data.put("DeviceID", AppContext.deviceId);
                            if (pID != null)
                                data.put("ProfileID", pID);
                            data.put("ParentID", "" + parentId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }


                        String finalPostUrl = postUrl;

                        // Volley runs the POST off the main thread and delivers the result to one
                        // of the two listeners, both of which receive this activity.
                        VolleyController.getInstance().getRequestQueue().add(new JsonObjectRequest(
                                Request.Method.POST,
                                finalPostUrl, data, new KalkalSendSuccessListener(this), new KalkalSendErrorListener(this)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null)
                        progressDialog.dismiss();

                }
                break;
        }
    }

    @Override
    public void onPermissionResult(int requestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 209 with RESULT_OK is handled; a cancelled recognition leaves the text as
        // it was.
        if (requestCode == 209 && resultCode == RESULT_OK) {
            try {

                if (data != null) {
                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (actCommentEtxtMessage != null)
                        actCommentEtxtMessage.setText(actCommentEtxtMessage.getText().toString() + " " + text.get(0));
                }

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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Sends an analytics event under a fixed name each time the screen starts; any
            // exception is logged and ignored.
            AnalyticsTracker.track(this, "ارسال کل کل");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
