/*
 * Builds and shows a short Toast: a Builder collects the context and the text, and build() gives a
 * Notifier whose show() can be called again to repeat the same notice.
 */
package alert;

import android.content.Context;
import android.widget.Toast;

import com.talnenix.latestnews.R;

/**
 * A short on-screen notice. withDefaults() gives the common "saved" notice.
 */
public class Notifier {
    private final Context context;
    private final CharSequence text;

    private Notifier(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public void show() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays empty unless withDefaults() runs, so build() alone shows an empty toast.
         */
        private CharSequence text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withDefaults() {
            // The string is resolved from the builder's own context.
            text = context.getString(R.string.strNoticeSaved);
            return this;
        }

        public Notifier build() {
            return new Notifier(context, text);
        }
    }
}
