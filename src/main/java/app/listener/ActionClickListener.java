package app.listener;

/**
 * The offline settings screen as app.offline.OfflineNewsLoader drives it while it caches a tile's
 * news: the loading dialog, the overall result of the last tile and the running percent.
 */
public interface ActionClickListener {
    void showLoadingDialog();

    /** 1 when the last tile finished, -1 when it failed. */
    void showProgress(int result);

    /** Percent of the current tile's items stored, 0 to 100. */
    void updateProgress(int percent);
}
