package app.download;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

/**
 * Keeps the DownloadTask so onScanCompleted can use its context.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The scanner calls back on a binder thread, so the toast is shown from the main thread.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> Toast.makeText(task.context, path, Toast.LENGTH_LONG).show());
    }

    public MediaScanListener(DownloadTask task) {
        this.task = task;
    }

    public final DownloadTask task;
}
