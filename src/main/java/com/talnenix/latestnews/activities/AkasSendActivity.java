/*
 * Collects a subject and a message, with two character counters, and checks them and the network
 * before posting the form on a background thread. send() builds the parameter map, disables the
 * button and shows progress. It then starts a CallbackThread with a DispatchRunnable that gets the
 * map. sendParams is the worker-side step: it posts through FormPoster and returns to the main
 * thread to hide progress, enable the button and report. send's checks read subjectLength and
 * messageLength, while the posted values come from the field text.
 */
package com.talnenix.latestnews.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import java.util.HashMap;

import app.fragment.DispatchRunnable;

/**
 * The photo-report form of the photo house: a subject (at most 60 characters) and a message (at
 * most 500), with live counters, posted to the report address.
 */
public class AkasSendActivity extends AkasSendActivityBase {

    /**
     * The current field lengths, which send reads for its checks.
     */
    int messageLength;
    int subjectLength;
    EditText activityContactEtxtMessage;
    EditText etxtSubject;
    TextView txtMsgCount;
    TextView txtSubjectCount;
    TextView txtSubjectNull;

    private View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_form);
        ((TextView) findViewById(R.id.core_title)).setText(R.string.core_akas_title);
        findViewById(R.id.core_btn_back).setOnClickListener(v -> finish());
        etxtSubject = findViewById(R.id.core_form_field1);
        etxtSubject.setHint(R.string.core_akas_subject);
        // The length filter stops input past 60 characters, so the subject counter cannot pass its
        // maximum. The message gets 500 in the same way.
        etxtSubject.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(60)});
        txtSubjectCount = findViewById(R.id.core_form_field1_count);
        txtSubjectNull = findViewById(R.id.core_form_field1_error);
        txtSubjectNull.setText(R.string.core_akas_subject_empty);
        findViewById(R.id.core_form_field2).setVisibility(View.GONE);
        activityContactEtxtMessage = findViewById(R.id.core_form_message);
        activityContactEtxtMessage.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(500)});
        txtMsgCount = findViewById(R.id.core_form_message_count);
        // Counters read as maximum/used, e.g. "60/0" before any input.
        txtSubjectCount.setText("60/0");
        txtMsgCount.setText("500/0");
        etxtSubject.addTextChangedListener(new AkasSendSubjectWatcher(this));
        activityContactEtxtMessage.addTextChangedListener(new AkasSendMessageWatcher(this));
        activityContactEtxtMessage.setOnTouchListener(new AkasSendTouchListener(this));
        sendButton = findViewById(R.id.core_form_send);
        sendButton.setOnClickListener(v -> send());
    }

    private void send() {
        // An empty subject shows the error text under the field, and nothing is sent.
        if (subjectLength == 0) {
            txtSubjectNull.setVisibility(View.VISIBLE);
            return;
        }
        // A message under two characters only moves focus to the message box, with no text shown.
        // For example, a one-letter message is not sent.
        if (messageLength < 2) {
            activityContactEtxtMessage.requestFocus();
            return;
        }
        if (!AppContext.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("subject", etxtSubject.getText().toString().trim());
        params.put("message", activityContactEtxtMessage.getText().toString().trim());
        // The flag is read from the intent under its extra name and sent as "true" or "false". A
        // missing extra gives false.
        params.put("isAkaskhoone", String.valueOf(getIntent().getBooleanExtra("isAkaskhooone", false)));
        // profile_id is the stored "PID", or an empty string when none is stored.
        params.put("profile_id", prefs.getString("PID", ""));
        params.put("device_id", AppContext.deviceId);
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        // The button stays disabled and the progress stays shown until sendParams runs its
        // main-thread block. This prevents a second post while the first is in flight.
        sendButton.setEnabled(false);
        AppContext.showProgress(this);
        new CallbackThread(new DispatchRunnable(5, this, params)).start();
    }

    /**
     * Posts the report; runs on the send thread and reports back on the main thread.
     */
    public static void sendParams(final AkasSendActivity activity, HashMap<?, ?> params) {
        // Any exception from the post counts as a failure. That includes a status outside 2xx,
        // which FormPoster turns into an IOException.
        boolean sent;
        try {
            FormPoster.post(activity.getString(R.string.core_url_akas_send), params);
            sent = true;
        } catch (Exception e) {
            sent = false;
        }
        // Copied to a final local so the lambda can capture it.
        final boolean ok = sent;
        activity.runOnUiThread(() -> {
            AppContext.hideProgress();
            activity.sendButton.setEnabled(true);
            Toast.makeText(activity.getApplicationContext(), ok ? R.string.core_sent : R.string.contactUs_SendFail,
                    Toast.LENGTH_LONG).show();
            // Only success closes the screen. On failure the form stays filled for another try.
            if (ok) {
                activity.finish();
            }
        });
    }
}
