package com.talnenix.latestnews.zoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of a gallery page (layout_gallery_items).
 */
public class PhotoView extends ZoomView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
