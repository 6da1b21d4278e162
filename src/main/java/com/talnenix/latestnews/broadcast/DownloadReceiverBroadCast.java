/*
 * Handles download notification actions, and both carry the notiID extra. Stop posts a
 * DownloadEvent with code 1. Open launches a viewer for the finished file and then posts code 2.
 * The file is looked up in DownloadService.downloadDir and handed over as a FileProvider content
 * URI rather than a file path.
 */
package com.talnenix.latestnews.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.download.DownloadEvent;
import org.greenrobot.eventbus.EventBus;

import com.talnenix.latestnews.services.DownloadService;

import java.io.File;
import java.net.URLConnection;

public class DownloadReceiverBroadCast extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Both the action and an extras bundle are required, and an intent missing either is
            // ignored silently.
            if (intent.getAction() != null && intent.getExtras() != null) {


                if (intent.getAction().equals("akharinkhabar.downloadmanager.stop")) {
                    EventBus.getDefault().post(new DownloadEvent(1, intent.getExtras().getString("notiID")));
                } else
                    if (intent.getAction().equals("akharinkhabar.downloadmanager.open")) {
                        // Closes the notification shade so the viewer opened below is visible.
                        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                        // The name is the prefix, then the id, then the extension. For notiID 42
                        // and fileextension .pdf it is AkharinKhabar-42.pdf, so the extension
                        // extra must carry its own dot.
                        final File file = new File(DownloadService.downloadDir, "AkharinKhabar-" + intent.getExtras().getString("notiID") + intent.getExtras().getString("fileextension"));
                        if (!file.exists()) {
                            Toast.makeText(context, "file does not exist", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                        Intent intent2 = new Intent();
                        intent2.setAction(android.content.Intent.ACTION_VIEW);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent2.setDataAndType(uri, URLConnection.guessContentTypeFromName(uri.toString()));
                        context.startActivity(intent2);

                        EventBus.getDefault().post(new DownloadEvent(2, intent.getExtras().getString("notiID")));
                    }
            }

        } catch (Exception e) {
            // Reached on any exception in either branch, including when no app can view the
            // guessed content type.
            Toast.makeText(context, "file cannot be opened", Toast.LENGTH_LONG).show();
        }
    }
}
