/*
 * Splash screen that asks a server whether this app version needs an update, then routes the user.
 * onCreate fills in the version text and calls loadUpdateInfo. That starts the logo animation and
 * sends a Volley GET with the version code and package name. The JSON reply becomes UpdateInfo: a
 * forced update gets a dialog with only a download button, and otherwise the user may also skip to
 * HomeActivity. Network errors, parse failures and setup failures all fall back to opening
 * HomeActivity after 500 ms through OpenHomeRunnable.
 */
package com.talnenix.latestnews.checkUpdate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.download.AppFonts;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.talnenix.latestnews.R;

import app.download.NewsUtils;

import com.afollestad.materialdialogs.GravityEnum;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

import analytics.AnalyticsTracker;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CheckForUpdateActivity extends GeneratedComponentActivity {

    private ImageView logoImage;

    private StringRequest updateRequest = null;
    private RequestQueue requestQueue = null;

    private AnimationDrawable logoAnimation;

    /**
     * Holds this activity so the anonymous Volley listeners and the static helpers can refer to
     * it.
     */
    private CheckForUpdateActivity self;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher starts the app again while a task already exists, this extra copy
        // closes at once and leaves the existing task on top.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;

        }

        setContentView(R.layout.splash_layout);

        self = this;

        NewsUtils.setStatusBarColor(this);

        try {
            this.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } catch (Exception e) {
        }

        /**
         * set font
         */
        try {
            Typeface fontRoboto = AppFonts.getTypeface();
            TextView text_view_version = (TextView) findViewById(R.id.version);
            TextView text_view_Slogan = (TextView) findViewById(R.id.slogan);

            text_view_version.setTypeface(fontRoboto);
            text_view_Slogan.setTypeface(fontRoboto);

            String version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            // The version view's text is a template in which %s is replaced. With versionName 2.3,
            // a template such as Version %s reads Version 2.3.
            String strVersion = text_view_version.getText().toString().replace("%s", version_name.toString());
            text_view_version.setText(strVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {

            //check new version
            loadUpdateInfo();

        } catch (Exception ex) {
            ex.printStackTrace();

            AnalyticsTracker.logEvent(self, "Splash", "Error Load NewsList");

            finish();
        }
        AnalyticsTracker.logEvent(self, "Splash", "Loaded");
    }


    public final void loadUpdateInfo() {
        try {


            logoImage = (ImageView) findViewById(R.id.logo_img);
            logoImage.setImageDrawable(null);
            // The loading drawable is set as the background because only the background is read
            // back and cast to AnimationDrawable. The image drawable is cleared so it does not
            // cover the animation.
            logoImage.setBackgroundResource(R.drawable.logo_loading);

            // Get the background, which has been compiled to an AnimationDrawable object.
            logoAnimation = (AnimationDrawable) logoImage.getBackground();

            // Start the animation.
            logoAnimation.start();


            int prevVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String PackageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            String version_name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            requestQueue = Volley.newRequestQueue(self);

            String checkUpdateUrl = getString(R.string.checkUpdateUrl);
            // Parameters are appended directly, so the checkUpdateUrl resource must already end
            // with ? or &. For version code 57 this adds vc=57&pkn= followed by the package name.
            checkUpdateUrl += "vc=" + prevVersionCode + "&pkn=" + PackageName;

            updateRequest = new StringRequest(Request.Method.GET, checkUpdateUrl, new Response.Listener<String>() {
                @Override
                public final void onResponse(String strResult) {

                    stopLogoAnimation(self);
                    // The queue only ever carries this one request, so it is stopped once the
                    // response arrives.
                    requestQueue.stop();

                    try {
                        Gson gson = new Gson();
                        UpdateInfo info = (UpdateInfo) gson.fromJson((String) strResult, UpdateInfo.class);

                        // Force is compared with Boolean.TRUE, so a missing value counts as not
                        // forced. appStore is handled the same way and chooses an external link
                        // over the in-app download.
                        if (info == null || Boolean.TRUE.equals(info.getForce()))
                            showMandatoryUpdateDialog(self, info.getAlertMessage(), info.getUpdateUrl(), Boolean.TRUE.equals(info.getAppStore()));
                        else
                            showUpdateDialog(self, info.getAlertMessage(), info.getUpdateUrl(), Boolean.TRUE.equals(info.getAppStore()));

                    } catch (Exception ex) {
                        // Malformed JSON, or any exception while building a dialog, sends the user
                        // on to HomeActivity.
                        openHomeAfterDelay(self);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError volleyError) {
                    volleyError.getMessage();
                    requestQueue.stop();

                    // Any Volley error, including having no connection, shows the offline warning
                    // and then continues to home.
                    Toast.makeText(self, getString(R.string.offline_warning), Toast.LENGTH_LONG).show();

                    openHomeAfterDelay(self);
                }
            });
            requestQueue.add(updateRequest);
        } catch (Exception e) {

            e.printStackTrace();

            OpenHomeRunnable runnable = new OpenHomeRunnable(this);
            new Handler().postDelayed(runnable, 500);
        }
    }

    @Override
    public final void onStateChanged(int state) {

    }

    @Override
    public final void onBackPressed() {
        // Back cancels the pending request and stops the queue, so no listener opens a dialog or
        // home after the activity finishes.
        if (updateRequest != null)
            updateRequest.cancel();
        if (requestQueue != null)
            requestQueue.stop();
        finish();
        super.onBackPressed();
    }

    static void stopLogoAnimation(CheckForUpdateActivity activity) {
        if (activity.logoAnimation != null) {
            activity.logoAnimation.stop();
        }
    }

    static void openHomeAfterDelay(CheckForUpdateActivity activity) {
        new Handler().postDelayed(new OpenHomeRunnable(activity), 500);
    }

    /**
     * With link true, the URL is opened by an external viewer. With false, the APK is downloaded
     * in-app by ApkDownloadTask, whose execute must run on the main thread.
     */
    static void startUpdate(CheckForUpdateActivity activity, String url, boolean link) {
        AnalyticsTracker.trackAction(activity.getString(R.string.ga_update), activity.getString(R.string.ga_download), activity);
        if (!link) {
            ApkDownloadTask downloadTask = new ApkDownloadTask(activity, url);
            downloadTask.execute(new String[0]);
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(browserIntent);
        }
    }

    public final void showUpdateDialog(CheckForUpdateActivity activity, String dialog_message, String url, boolean link) {
        GravityEnum paragraphAlignment = GravityEnum.START;

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.str_dialog_update_title);
        builder.titleGravity(paragraphAlignment);
        builder.content(dialog_message);

        // Because the dialog is not cancelable and autoDismiss is off, it stays until a button
        // callback acts, and UpdateDialogCallback dismisses it only for the cancel button.
        builder.cancelable(false);
        builder.contentGravity(paragraphAlignment);

        builder.typeface("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf");
        builder.autoDismiss(false);


        builder.positiveText(R.string.str_dialog_update_download);
        builder.negativeText(R.string.str_dialog_update_cancel);

        builder.callback(new UpdateDialogCallback(this, url, link));

        builder.show();
    }


    public final void showMandatoryUpdateDialog(CheckForUpdateActivity activity, String dialog_message, String url, boolean link) {
        GravityEnum paragraphAlignment = GravityEnum.START;

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(R.string.str_dialog_update_title);
        builder.titleGravity(paragraphAlignment);
        builder.content(dialog_message);
        builder.contentGravity(paragraphAlignment);

        builder.cancelable(false);
        builder.typeface("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf");
        builder.autoDismiss(false);


        // There is only a positive button, so a forced update offers no way past this dialog to
        // home.
        builder.positiveText(R.string.str_dialog_update_download);

        builder.callback(new UpdateDownloadCallback(this, url, link));

        builder.show();
    }
}
