/*
 * Image target with no view. It accepts every drawable and bitmap, reports the size and scale type
 * it was built with, never claims a fixed size, and derives its id from its key.
 */
package image.target;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

/**
 * A target that does nothing
 */
public final class BaseTarget implements Target2 {

    protected final String id;
    protected final ImageSize size;
    protected final ViewScaleType scaleType;

    public BaseTarget(final String key, final ImageSize size, final ViewScaleType scaleType) {
        // scaleType is required, while key and size are stored without checks.
        if (scaleType == null) {
            throw new IllegalArgumentException("scaleType must not be null");
        }
        this.id = key;
        this.size = size;
        this.scaleType = scaleType;
    }

    @Override
    public boolean acceptDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public boolean acceptBitmap(Bitmap bitmap) {
        return true;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public ViewScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public boolean isFixedSize() {
        return false;
    }

    @Override
    public int getId() {
        // Targets built with the same key share an id, e.g. two targets keyed "a" both return
        // "a".hashCode(). A null or empty key falls back to this object's own hashCode, so such
        // targets get per-instance ids.
        String key = this.id;
        return TextUtils.isEmpty(key) ? hashCode() : key.hashCode();
    }
}
