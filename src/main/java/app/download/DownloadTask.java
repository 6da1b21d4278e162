/*
 * AsyncTask that streams a URL into a file under DownloadService.downloadPath while a progress
 * notification tracks it, then reports the result. onPreExecute shows an indeterminate bar.
 * doInBackground copies the body in 4096-byte chunks and returns null on success or an error
 * string on failure. onProgressUpdate moves the bar only forward. onPostExecute stops the hosting
 * service, replaces the progress notification with a tap-to-open one or reports the error, and
 * deletes the TblDownload row keyed by notificationId; it casts the context to Service, so the
 * context must be one.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblDownload;
import com.talnenix.latestnews.services.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask extends AsyncTask {

    /**
     * builder and notificationManager are shared by every callback; notificationId also serves as
     * the TblDownload row key and as the PendingIntent request code.
     */
    public DownloadTask(Context context, androidx.core.app.NotificationCompat.Builder builder, int notificationId, String fileName, String fileExtension, NotificationManager notificationManager) {
        this.context = context;
        this.notificationId = notificationId;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.notificationManager = notificationManager;
        this.builder = builder;
    }

    private int notificationId;

    public final int getNotificationId() {
        return this.notificationId;
    }

    private String fileName;
    private String fileExtension;
    /**
     * Set only once the output file has been opened, so it stays null when the request fails
     * before that point, and then no media scan runs.
     */
    private String savedPath;
    /**
     * Highest percentage already shown; it starts at 0, so a 0% update never refreshes the
     * notification.
     */
    private int lastProgress;
    private NotificationManager notificationManager;
    private final androidx.core.app.NotificationCompat.Builder builder;
    final Context context;

    protected void onPreExecute() {
        super.onPreExecute();
        // Max and progress of 0 with indeterminate set to true show a moving bar until a known
        // length produces real percentages.
        this.builder.setProgress(0, 0, true);
        this.notificationManager.notify(this.notificationId, this.builder.build());
    }

    protected Object doInBackground(Object[] objects) {
        // The parameter array must be a String[] whose first element is the URL; otherwise this
        // cast throws.
        String[] params = (String[]) objects;
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(params[0]);
            URLConnection urlC = url.openConnection();
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlC);
            // Only connecting is limited, to 10000 ms; reads use the connection's default timeout.
            connection.setConnectTimeout(10000);
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // This text becomes the error string that onPostExecute lower-cases and shows or
                // checks for keywords.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();


            File direct = new File(DownloadService.downloadPath);
            if (!direct.exists()) {
                // The result of mkdirs is not checked; if the folder can't be made, the
                // FileOutputStream below throws, and that exception becomes the error string.
                direct.mkdirs();
            }
            input = connection.getInputStream();
            // The name is fileName followed directly by fileExtension with no separator, so any
            // dot must already be in fileExtension: "report" and ".pdf" give
            // downloadPath/report.pdf.
            output = new FileOutputStream(DownloadService.downloadPath + "/" + fileName + fileExtension);
            savedPath = DownloadService.downloadPath + "/" + fileName + fileExtension;
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so
                // returning null here is not treated as success.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                // Progress is published only when the server sent a length. For 1,024,000 of
                // 2,048,000 bytes, 1,024,000 * 100 / 2,048,000 = 50. total is a long, so the
                // multiplication does not overflow before the division.
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress(new Integer[]{(int) (total * 100 / fileLength), fileLength, (int) total});
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any exception, including permission or missing-file errors, becomes its toString
            // text, which onPostExecute searches for keywords.
            return e.toString();
        } finally {
            // Errors from close are swallowed, so a failed close does not replace the result
            // already chosen.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    protected void onProgressUpdate(Object[] objects) {
        Integer[] progress = (Integer[]) objects;
        super.onProgressUpdate(progress);
        // progress[0] is the percentage; progress[1] and progress[2] hold the length and byte
        // count but are not read here.
        int i = progress[0];
        // The notification changes only when the percentage rises. Updates of 49, 49, 50 notify
        // once for 49 and once for 50.
        if (i - this.lastProgress > 0) {
            // if we get here, length is known, now set indeterminate to false
            this.builder.setProgress(100, i, false);
            this.notificationManager.notify(this.notificationId, this.builder.build());
            // The percentage text is set after notify, so it shows up only at the next notify, one
            // step behind the bar. On API 26 and above it goes in the subtext, below that in the
            // content text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.builder.setSubText(progress[0] + " %");
            } else {
                this.builder.setContentText(progress[0] + " %");
            }
            this.lastProgress = progress[0];
        }
    }

    protected void onPostExecute(Object result) {
        String s = (String) result;
        Context context = this.context;
        ((Service) context).stopSelf();
        notificationManager.cancel(notificationId);
        // A null result means success, and it gets a new tap-to-open notification on its own
        // channel.
        if (s == null) {
            int notificationId = this.notificationId;
            NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "ch_download_media";
            // Channels exist only from API 26 on; creating one again with the same id does not add
            // a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(channelId);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.setSound(null, null);
                m.createNotificationChannel(notificationChannel);
            }
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channelId);
            builder.setContentTitle(fileName);
            builder.setSmallIcon(R.drawable.notif_icon);
            Intent openFileIntent = new Intent("akharinkhabar.downloadmanager.open");
            Bundle bundle = new Bundle();
            bundle.putString("notiID", String.valueOf(notificationId));
            // String.valueOf turns a null extension into the text "null" instead of leaving the
            // extra missing.
            bundle.putString("fileextension", String.valueOf(fileExtension));
            openFileIntent.putExtras(bundle);
            // From API 26 manifest receivers get no implicit broadcasts: the tap goes to DownloadReceiverService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setContentIntent(PendingIntent.getService(context, notificationId,
                    openFileIntent.setClass(context, com.talnenix.latestnews.services.DownloadReceiverService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            else
            builder.setContentIntent(PendingIntent.getBroadcast(context,
                    notificationId, openFileIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Auto-cancel removes this notification when it is tapped. Using notificationId as the
            // request code keeps each download's PendingIntent separate, and FLAG_UPDATE_CURRENT
            // refreshes the extras when an id is used again.
            builder.setAutoCancel(true);
            m.notify(notificationId, builder.build());
        }

        // The scan runs whenever the output file was opened, even if the download then failed, so
        // a partial file can be scanned too.
        if (savedPath != null && !savedPath.isEmpty()) {
            MediaScannerConnection.scanFile(context, new String[]{savedPath}, null, new MediaScanListener(this));
        }
        // The row keyed by notificationId is removed after success and failure alike.
        TblDownload.Delete(this.notificationId);
        if (s != null) {
            String err = s.toLowerCase();
            // Permission and missing-file errors post the no-argument DownloadEvent, whose isNew
            // is true; any other error shows a toast with the lower-cased message appended.
            if (err.contains("permission") || err.contains("no such file")) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent());
            } else {
                Toast.makeText(context, context.getString(R.string.error_download) + err, Toast.LENGTH_LONG).show();
            }
            // Every failure also posts an event whose id is 1 and whose message is the
            // notification id as text.
            org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent(1, String.valueOf(this.notificationId)));
        } else {
            // String.replace swaps every "x" in the success string for the full saved path.
            Toast.makeText(context, context.getString(R.string.success_download_file).replace("x", DownloadService.downloadPath + "/" + fileName + fileExtension), Toast.LENGTH_LONG).show();
        }
    }
}
