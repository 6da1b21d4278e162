/*
 * Builds the contact form on the shared core_form layout through the base class hooks (preInit,
 * getLayoutId2, initViews) and posts it on a TaskThread. A subject must be chosen from the list
 * that the subject view opens; onItemSelected stores the pick, and send checks it first. send
 * shows a non-cancelable progress dialog and hands the url and parameters to a ContactTask.
 * submitForm is the worker-side post: on success it dismisses the dialog, shows a toast and closes
 * the screen; on failure it runs ContactSendFailRunnable on the main thread. releaseResources
 * dismisses a dialog that is still showing.
 */
package com.talnenix.latestnews.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

import java.util.HashMap;

import com.talnenix.latestnews.base.BaseActivity;

import app.ads.dispatch.ListClickListener;
import app.task.ContactTask;

/**
 * The contact-us form: a subject from the subject list, name, e-mail or phone and the message,
 * posted to the contact address. A failure keeps the form filled and says so.
 */
public class ContactActivity extends ContactActivityBase {

    /**
     * The dialog shown during a send. It is public so static code such as submitForm can dismiss
     * it.
     */
    public Dialog progressDialog;

    private TextView subjectView;
    private EditText nameText;
    private EditText contactText;
    private EditText messageText;
    /**
     * The chosen subject text. It stays null until onItemSelected gets a non-null text, and send
     * will not post while it is null.
     */
    private String subject;

    @Override
    public void preInit() {
    }

    @Override
    public int getLayoutId2() {
        return R.layout.core_form;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.core_title)).setText(R.string.core_contact_title);
        findViewById(R.id.core_btn_back).setOnClickListener(v -> finish());
        subjectView = findViewById(R.id.core_form_choice);
        subjectView.setVisibility(View.VISIBLE);
        // List id 1 is the subject list; send builds the same listener again when no subject is
        // chosen.
        subjectView.setOnClickListener(new ListClickListener(this, 1));
        nameText = findViewById(R.id.core_form_field1);
        nameText.setHint(R.string.core_contact_name);
        contactText = findViewById(R.id.core_form_field2);
        contactText.setHint(R.string.core_contact_email);
        messageText = findViewById(R.id.core_form_message);
        findViewById(R.id.core_form_send).setOnClickListener(v -> send());
    }

    /**
     * This form screen returns no pager adapter.
     */
    @Override
    public BaseActivity.TabFragmentAdapter createPagerAdapter() {
        return null;
    }

    @Override
    public void releaseResources() {
        // Dismissing here keeps a closing screen from leaving the progress dialog attached to its
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void send() {
        String message = messageText.getText().toString().trim();
        // Without a subject, the send button opens the subject list instead, as if the subject
        // view had been tapped.
        if (subject == null) {
            new ListClickListener(this, 1).onClick(subjectView);
            return;
        }
        // The message is trimmed first, so " a " counts as 1 character and is refused.
        if (message.length() < 2) {
            messageText.requestFocus();
            return;
        }
        if (!AppContext.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("subject", subject);
        // Name and contact are sent trimmed and may be empty; only subject and message are
        // checked.
        params.put("name", nameText.getText().toString().trim());
        params.put("contact", contactText.getText().toString().trim());
        params.put("message", message);
        params.put("device_id", AppContext.deviceId);
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        params.put("client_id", AppContext.clientId);
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.progress_dialog));
        dialog.setCancelable(false);
        dialog.show();
        // Stored before the task starts so that submitForm can find and dismiss it.
        progressDialog = dialog;
        new TaskThread(new ContactTask(this, getString(R.string.core_url_contact_send), params, 4)).start();
    }

    /**
     * A subject was picked in the subject list.
     */
    public static void onItemSelected(ContactActivity activity, int position, CharSequence text) {
        // A null text clears the choice, so the next send opens the list again.
        activity.subject = text == null ? null : text.toString();
        activity.subjectView.setText(text);
    }

    /**
     * Posts the form; runs on the task thread and reports back on the main thread.
     */
    public static void submitForm(final ContactActivity activity, String url, HashMap<?, ?> params) {
        // Returns without posting or touching the UI when any argument is null.
        if (activity == null || url == null || params == null) {
            return;
        }
        try {
            FormPoster.post(url, params);
            // UI steps go through runOnUiThread because this method runs on the worker thread.
            activity.runOnUiThread(() -> {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity.getApplicationContext(), R.string.core_sent, Toast.LENGTH_LONG).show();
                activity.finish();
            });
        } catch (Exception e) {
            // Any exception lands here, including a non-2xx status reported by FormPoster.
            activity.runOnUiThread(new ContactSendFailRunnable(activity));
        }
    }
}
