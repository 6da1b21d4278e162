/*
 * Hands the downloaded LastNews.apk in the app's files directory to the system package installer,
 * then finishes the splash activity. Before that it stores preference_whatsnew as true in the
 * app's private preferences.
 */
package com.talnenix.latestnews.checkUpdate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

final class OpenInstallerRunnable implements Runnable {
    final ApkDownloadTask task;

    OpenInstallerRunnable(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {

        Intent h;

        try {
            SharedPreferences settings = task.activity.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("preference_whatsnew", true);
            // commit writes synchronously, so the flag is saved before the activity finishes.
            editor.commit();
            File fileInternally = new File(task.activity.getFilesDir(),
                    "download");
            File outputFile = new File(task.activity.getFilesDir(),
                    "LastNews.apk");
            Uri PathUrl = null;
            h = null;
            try {
                // From Android N the installer needs a FileProvider content URI with read
                // permission granted. Older versions take a plain file URI with the APK MIME type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    PathUrl = FileProvider.getUriForFile(task.activity, task.activity.getApplicationContext().getPackageName() + ".fileProvider", outputFile);
                    h = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    h.setData(PathUrl);
                    h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    h.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    task.activity.startActivity(h);
                } else {
                    PathUrl = Uri.fromFile(outputFile);
                    h = new Intent(Intent.ACTION_VIEW);
                    h.setDataAndType(PathUrl, "application/vnd.android.package-archive");
                    h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    task.activity.startActivity(h);
                }

                // The activity is finished only if starting the installer did not throw. Otherwise
                // it stays open behind the toast.
                task.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(task.activity.getApplicationContext(), "Unable to open the installer", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
