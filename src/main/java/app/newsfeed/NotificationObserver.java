/*
 * Relays the download outcome to its NewsDownloader: success becomes updateNotification(1) and
 * failure becomes updateNotification(-1).
 */
package app.newsfeed;

import app.network2.ApiObserver;

import io.reactivex.rxjava3.disposables.Disposable;

// ──────────────────────────────────────────────────
// Notification observer for download progress
// ──────────────────────────────────────────────────
final class NotificationObserver extends ApiObserver {

    final NewsDownloader owner;

    NotificationObserver(NewsDownloader owner) {
        this.owner = owner;
    }

    @Override protected void init() { }
    /**
     * Storing the Disposable here is what gives NewsDownloader.cancel() something to dispose.
     */
    @Override public void onSubscribe(Disposable d) { owner.subscription = d; }
    @Override protected void onRequestEnd() { }

    @Override
    protected void onResult(Object data) {
        // The response itself is ignored, since saveNews has already stored it.
        owner.updateNotification(1);
    }

    @Override
    protected void onFailure(Throwable e) {
        owner.updateNotification(-1);
    }
}
