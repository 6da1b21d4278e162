package emoji.widget;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * Gives each EditText an Editable that keeps the emoji spans EmojiCompat adds. One shared
 * instance serves every EditText.
 */
final class EmojiEditableFactory extends Editable.Factory {

    private static final Object LOCK = new Object();
    private static volatile Editable.Factory instance;

    private EmojiEditableFactory() {
    }

    public static Editable.Factory getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new EmojiEditableFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public Editable newEditable(final CharSequence source) {
        return new SpannableStringBuilder(source);
    }
}
