/*
 * Contract for an image target: whether it accepts a drawable or a bitmap, plus its view, scale
 * type, width, height, fixed-size flag and integer id.
 */
package image.target;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface Target2 {

    boolean acceptDrawable(Drawable drawable);

    boolean acceptBitmap(Bitmap bitmap);

    View getView();

    ViewScaleType getScaleType();

    int getWidth();

    int getHeight();

    boolean isFixedSize();

    int getId();
}
