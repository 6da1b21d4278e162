package app.download;

import com.talnenix.latestnews.db.TblDownload;

final class DeleteAndNotifyTask implements Runnable {
    DeleteAndNotifyTask(DownloadRequest dr, String fileExtension) {
        this.parent = dr;
        this.fileExtension = fileExtension;
    }

    final DownloadRequest parent;
    final String fileExtension;

    /**
     * Clears every download row, then passes a DownloadEvent whose path holds fileExtension and
     * whose message holds newsId.
     */
    public final void run() {
        TblDownload.DeleteAll();

        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent(this.parent.fileName, this.parent.extension, this.fileExtension, this.parent.newsId, this.parent.url));
    }
}
