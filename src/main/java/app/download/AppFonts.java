package app.download;

import android.content.Context;
import android.graphics.Typeface;

import com.talnenix.latestnews.AppContext;

/**
 * The app's shared text font (assets/fonts/BYekan.ttf), loaded once from the application's
 * assets. Falls back to the default typeface when the asset cannot be read.
 */
public final class AppFonts {
    private static Typeface typeface;

    private AppFonts() {
    }

    public static synchronized Typeface getTypeface() {
        if (typeface == null) {
            Context context = AppContext.context;
            try {
                if (context != null) typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BYekan.ttf");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (typeface == null) return Typeface.DEFAULT;
        }
        return typeface;
    }

    private static Typeface bodyTypeface;
    private static Typeface lightTypeface;

    /**
     * The body text font (assets/fonts/IRANSansMobile(FaNum)_Light.ttf), loaded once.
     */
    public static synchronized Typeface getBodyTypeface() {
        if (bodyTypeface == null) bodyTypeface = load("fonts/IRANSansMobile(FaNum)_Light.ttf");
        return bodyTypeface != null ? bodyTypeface : Typeface.DEFAULT;
    }

    /**
     * The light title font (assets/fonts/IRANSansMobile_Light.ttf), loaded once.
     */
    public static synchronized Typeface getLightTypeface() {
        if (lightTypeface == null) lightTypeface = load("fonts/IRANSansMobile_Light.ttf");
        return lightTypeface != null ? lightTypeface : Typeface.DEFAULT;
    }

    private static Typeface load(String path) {
        Context context = AppContext.context;
        try {
            if (context != null) return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
