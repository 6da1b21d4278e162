/*
 * Converts dp and sp values to pixels using the density values in the Resources' display metrics.
 */
package ir.tapsell.sdk;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class DisplayUtils {

    public static float dipToPixels(Resources resources, float dipValue) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    public static float dpToPx(Resources resources, float dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adds 0.5 so that a later cast to int rounds instead of truncating. For example, 10 dp at
        // density 1.5 gives 15.5, which casts to 15. dipToPixels has no such offset.
        return dp * metrics.density + 0.5f;
    }

    public static float spToPx(Resources resources, float sp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return sp * metrics.scaledDensity;
    }
}
