/*
 * Starts a download for a news item from the news detail screen. The constructor stores the file
 * details and calls startDownload. If DownloadService is not running, startDownload starts it and
 * schedules a DeleteAndNotifyTask; if it is running, it posts a DownloadEvent at once. Both routes
 * post the same event, with newsId as its message and the raw extension as its path.
 */
package app.download;

import android.content.Intent;
import android.widget.Toast;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblDownload;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.services.DownloadService;

public final class DownloadRequest {
    /**
     * If newsId doesn't parse as an int, or starting the service fails, the exception is printed
     * and passed on, and the constructor shows its error toast. A news already downloading
     * returns quietly.
     */
    private void startDownload(NewsDetailActivityNew ndan, String fileExtension) {
        try {
            if (TblDownload.isdownloading(Integer.parseInt(newsId))) {
                return;
            }
            if (!DownloadService.isRunning) {
                Intent i = new Intent(ndan, DownloadService.class);
                ndan.stopService(i);
                ndan.startService(i);

                // Posting waits 100 ms through NewsUtils.runDelayed instead of happening here; the
                // task first clears every TblDownload row and then posts the event.
                NewsUtils.runDelayed(new DeleteAndNotifyTask(this, fileExtension), 100);
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent(
                        fileName, extension, fileExtension, newsId, url));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    public DownloadRequest(NewsDetailActivityNew activity, String fileName, String url,
                           String rawFileExtension, String savedFileExtension, String newsId) {
        this.fileName = fileName;
        this.url = url;
        this.newsId = newsId;
        // Only the saved extension is kept in a field; rawFileExtension travels only as a
        // parameter, into the event's path.
        this.extension = savedFileExtension;
        try {
            startDownload(activity, rawFileExtension);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.error_download)
                    , Toast.LENGTH_SHORT).show();
        }
    }

    final String fileName;
    final String url;
    /**
     * Unlike the other fields this is not final; startDownload parses it as an int, so it must
     * hold a decimal integer string.
     */
    String newsId;
    final String extension;
}
