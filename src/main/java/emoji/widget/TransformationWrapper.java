package emoji.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Runs the wrapped transformation (if any) and then lets EmojiCompat add its spans to the result,
 * once EmojiCompat has loaded.
 */
final class TransformationWrapper implements TransformationMethod {

    private final TransformationMethod original;

    /**
     * @param original transformation method to run first; may be null
     */
    TransformationWrapper(final TransformationMethod original) {
        this.original = original;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, final View view) {
        if (view.isInEditMode()) {
            return source;
        }
        if (original != null) {
            source = original.getTransformation(source, view);
        }
        if (source != null && EmojiCompat.isConfigured()
                && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return EmojiCompat.get().process(source);
        }
        return source;
    }

    @Override
    public void onFocusChanged(final View view, final CharSequence sourceText, final boolean focused,
                               final int direction, final Rect previouslyFocusedRect) {
        if (original != null) {
            original.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * The transformation method this one wraps.
     */
    TransformationMethod getOriginal() {
        return original;
    }
}
