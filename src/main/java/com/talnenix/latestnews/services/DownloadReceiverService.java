/*
 * Handles download notification actions delivered as started-service intents. An intent needs both
 * an action and extras. "stop" posts DownloadEvent(1, notiID). "open" finds the downloaded file,
 * opens it in a viewer through FileProvider, and then posts DownloadEvent(2, notiID). Every path
 * returns the default start result.
 */
package com.talnenix.latestnews.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;

import app.download.DownloadEvent;

import java.io.File;
import java.net.URLConnection;

public class DownloadReceiverService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null action or null extras returns early. A null intent, which a sticky restart
            // can deliver, throws here and is caught below.
            if (intent.getAction()!=null) {


            } else
                return super.onStartCommand(intent, flags, startId);

            if (intent.getExtras()!=null) {

            } else
                return super.onStartCommand(intent, flags, startId);

            if (intent.getAction().equals("akharinkhabar.downloadmanager.stop")) {
                EventBus.getDefault().post(new DownloadEvent(1, intent.getExtras().getString("notiID")));
                return super.onStartCommand(intent, flags, startId);
            } else
             if (intent.getAction().equals("akharinkhabar.downloadmanager.open")) {
                // The name is "AkharinKhabar-" + notiID + fileextension, so the extension must
                // include its dot. Example: "12" and ".pdf" give AkharinKhabar-12.pdf.
                File urlFile = new File(DownloadService.downloadDir, "AkharinKhabar-" + intent.getExtras().getString("notiID") + intent.getExtras().getString("fileextension"));
                if (!urlFile.exists()) {
                    Toast.makeText(this, "file does not exist", Toast.LENGTH_LONG).show();
                    return super.onStartCommand(intent, flags, startId);
                }else {

                    // The authority is the package name plus ".fileProvider" and must match the
                    // provider declared by the app.
                    Uri selectedUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", urlFile);
                    Intent docIntent = new Intent();
                    docIntent.setAction(Intent.ACTION_VIEW);
                    // NEW_TASK is needed to start an activity from a service, and the read grant
                    // lets the viewer open the content URI.
                    docIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The MIME type is guessed from the file name; an unknown extension gives a
                    // null type.
                    docIntent.setDataAndType(selectedUri, URLConnection.guessContentTypeFromName(selectedUri.toString()));
                    try {
                        startActivity(docIntent);
                    } catch (RuntimeException e) {
                        Toast.makeText(this, "file cannot be opened", Toast.LENGTH_LONG).show();
                        return super.onStartCommand(intent, flags, startId);
                    }
                    // DownloadEvent(2) is posted only after a viewer was started.
                    EventBus.getDefault().post(new DownloadEvent(2, intent.getExtras().getString("notiID")));
                    return super.onStartCommand(intent, flags, startId);
                }

            } else
                return super.onStartCommand(intent, flags, startId);
        } catch (Exception e) {
        }
        // Reached when an exception was swallowed above.
        return super.onStartCommand(intent, flags, startId);
    }
}
