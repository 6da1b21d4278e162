package com.talnenix.latestnews.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    /**
     * Gets the scanned path and uri, and passes neither on.
     */
    public final void onScanCompleted(final String s, final Uri uri) {
        // The gallery flag is read but its value is not used
        boolean flag = GalleryActivity.mediaScanFlag;
    }
}
