package app.download;

import com.talnenix.latestnews.db.TblDownload;

final class DeleteAndNotifyTask implements Runnable {
    DeleteAndNotifyTask(DownloadRequest dr, String message) {
        this.parent = dr;
        this.text = message;
    }

    final DownloadRequest parent;
    final String text;

    /**
     * Clears every download row, then passes a DownloadEvent whose path holds text and whose
     * message holds newsId.
     */
    public final void run() {
        TblDownload.DeleteAll();

        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent(this.parent.fileName, this.parent.extension, this.text, this.parent.newsId, this.parent.url));
    }
}
