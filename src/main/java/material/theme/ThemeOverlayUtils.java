/*
 * Wraps a view's context with the overlay named by materialThemeOverlay, resolved from the
 * attribute set, default style attribute and default style resource. When an overlay applies, the
 * view's own theme attribute is applied on top of it, so values set there override the overlay.
 */
package material.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public final class ThemeOverlayUtils {
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Returns the context unchanged when no overlay is set, or when the context is already a
        // ContextThemeWrapper for that same theme, so nested views don't stack the overlay twice.
        boolean alreadyApplied = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        if (resourceId == 0 || alreadyApplied) {
            return context;
        }
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, resourceId);
        // Only the attribute set is read here; no default style is consulted.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // The first THEME_ATTRS entry wins; R.attr.theme is used only when the first resolves to
        // 0.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            // force true lets these values replace ones the overlay already set.
            themeWrapper.getTheme().applyStyle(resourceId2, true);
        }
        return themeWrapper;
    }

    private static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};
    private static final int[] THEME_ATTRS = {16842752, R.attr.theme};
}
