/*
 * Downloads an update APK over HTTP into the app's private files directory as LastNews.apk, while
 * a horizontal progress dialog shows the percent done. doInBackground streams the response in 1 KB
 * chunks and publishes a percent string for each chunk, which onProgressUpdate parses into the
 * dialog. onPostExecute turns the AsyncResult into one of three outcomes. A cancel returns to
 * HomeActivity, another error shows a network alert, and success schedules OpenInstallerRunnable
 * after 500 ms.
 */
package com.talnenix.latestnews.checkUpdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import app.newsfeed.AsyncResult;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class ApkDownloadTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private String url;
    /**
     * Set by the dialog's cancel listener, and checked before connecting and again before each
     * chunk is written.
     */
    private boolean cancelled;
    /**
     * Package-visible so that OpenInstallerRunnable can reach the activity that started the
     * download.
     */
    Activity activity;

    public ApkDownloadTask(final Activity activity, String url) {
        this.url = url;
        this.activity = activity;
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage(activity.getString(R.string.downloading));
        this.progressDialog.setIndeterminate(false);
        // The bar runs from 0 to 100, matching the per percentage computed in doInBackground.
        this.progressDialog.setMax(100);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setTitle(activity.getString(R.string.app_name));
        this.progressDialog
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelled = true;
                    }
                });
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        String[] params = (String[]) objects;
        AsyncResult res = null;
        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection h = null;
        try {
            if (!cancelled) {
                URL url2 = new URL(url);
                h = (HttpURLConnection) (URLConnection)
                        FirebasePerfUrlConnection.instrument(url2.openConnection());
                h.setRequestMethod("GET");
                h.setDoOutput(false);
                h.setDefaultUseCaches(false);
                h.setUseCaches(false);
                h.connect();
                // Content length in bytes from the response header, used as the denominator for
                // the percentage.
                final int totalSize = h.getContentLength();

                String PATH = activity.getFilesDir().getAbsolutePath();
                File file = new File(PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                int resCode = h.getResponseCode();
                File outputFile = new File(file, "LastNews.apk");
                // openFileOutput writes into getFilesDir, which is where OpenInstallerRunnable
                // looks for LastNews.apk. Below M the file is made world readable, since the
                // installer on older versions is given a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fos = activity.openFileOutput("LastNews.apk",
                            Context.MODE_PRIVATE);
                } else {
                    fos = activity.openFileOutput("LastNews.apk",
                            Context.MODE_WORLD_READABLE);
                }
                is = h.getInputStream();
                byte[] buffer = new byte[1024];
                long total = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    if (!cancelled) {
                        total += len; // total = total + len
                        // Example: with totalSize 2048, the first 1024-byte read gives total 1024
                        // and per 50, and the second gives 100. The multiplication happens on the
                        // long before dividing, so small totals are not truncated to zero.
                        int per = (int) (total * 100 / totalSize);
                        publishProgress(new String[]{"" + per});
                        fos.write(buffer, 0, len);
                    } else {
                        // A cancel mid-stream returns an error whose message is Error, which
                        // onPostExecute treats as a return to home. The finally block still closes
                        // the streams and disconnects.
                        return new AsyncResult(new Exception("Error"));
                    }
                }
                fos.flush();
                fos.close();
                is.close();
                res = new AsyncResult("ok");
            } else {
                return new AsyncResult(new Exception("Error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new AsyncResult(e);
        } finally {
            // These closes cover every exception and early-return path. Exceptions from closing
            // are swallowed, and closing a stream that was already closed above is harmless.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
            if (h != null) {
                h.disconnect();
            }
        }
        return res;
    }

    @Override
    protected final void onPostExecute(Object o) {
        final AsyncResult result = (AsyncResult) o;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The message check separates the cancel results, which are built with the message Error,
        // from other failures, which get an alert and leave the user on this screen.
        if (result.getError() != null) {
            if (result.getError().getMessage().contains("Error")) {
                Intent h = new Intent(activity, HomeActivity.class);
                activity.startActivity(h);
                activity.finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.error_network));
                builder.setTitle(activity.getString(R.string.error_network_title));
                builder.setPositiveButton(activity.getString(R.string.ok), null);
                builder.setCancelable(true);
                builder.create().show();
            }
        } else {

            // Installation starts 500 ms later through OpenInstallerRunnable, which finishes the
            // activity once the installer has launched.
            new Handler().postDelayed(new OpenInstallerRunnable(this), 500);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        String[] progress = (String[]) values;
        // Each published value is a whole-number percent string, so parseInt accepts it.
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }
}
