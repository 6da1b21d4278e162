/*
 * Input filter that runs text entering a TextView through EmojiCompat. In load state 1 the text is
 * processed at once. In states 0 and 3 the filter instead registers an init callback. When that
 * callback fires, it reprocesses the view's whole text, but only if the view and the filter are
 * still alive, the filter is still installed and the view is attached. Any other load state passes
 * the text through untouched.
 */
package emoji.widget;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Basic InputFilter that delegates the necessity check to EmojiCompat.
 */
final class EmojiInputFilter implements InputFilter {

    private final TextView textView;
    /**
     * Created lazily on first deferral and then reused, so later filter calls register the same
     * callback object.
     */
    private EmojiCompat.InitCallback initListener;

    EmojiInputFilter(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // In a layout editor preview EmojiCompat is skipped and the source is returned as is.
        if (textView.isInEditMode()) {
            return source;
        }

        final int emojiCompatState = EmojiCompat.get().getLoadState();

        switch (emojiCompatState) {
            case 1:
                // skip processing when the view's whole current text is set into an empty view
                final boolean shouldCheckEmojis = !(dend == 0 && dstart == 0 && dest.length() == 0 && source == this.textView.getText());
                if (shouldCheckEmojis && source != null) {
                    // Only the start to end slice is being inserted, so it is cut out first. For
                    // example, start 2 and end 5 keep three chars, and process then runs over 0 to
                    // 3.
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    // Returning the processed text from the filter makes it replace the inserted
                    // text.
                    source = EmojiCompat.get().process(source, 0, source.length());
                }
                return source;
            case 0:
                // fall through
            case 3:
                // process the text once EmojiCompat is initialized
                if (this.initListener == null) {
                    this.initListener = new InitListener(this.textView, this);
                }
                EmojiCompat.get().registerInitCallback(this.initListener);
        }
        // Returning the source unchanged leaves the edit as is while processing waits for the
        // callback.
        return source;
    }

    private static final class InitListener extends EmojiCompat.InitCallback {
        /**
         * Weak references mean a pending callback does not keep the view or the filter alive.
         */
        private final WeakReference<TextView> viewRef;
        private final WeakReference<InputFilter> inputFilterRef;

        InitListener(final TextView textView, final EmojiInputFilter inputFilter) {
            viewRef = new WeakReference<>(textView);
            inputFilterRef = new WeakReference<>(inputFilter);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();

            final TextView textView = viewRef.get();
            final InputFilter inputFilter = inputFilterRef.get();

            if (inputFilter == null || textView == null) {
                // no longer referenced return
                return;
            }
            boolean exists = false;
            final InputFilter[] filters = textView.getFilters();
            if (filters != null) {
                for (int index = 0; index < filters.length; ++index) {
                    // Compared by identity, so an equal but different filter instance does not
                    // count as installed.
                    if (filters[index] == inputFilter) {
                        exists = true;
                        break;
                    }
                }
            }

            if (!exists) {
                // filter has been removed from the view, return.
                return;
            }

            // A view that is not attached is left untouched.
            if (textView.isAttachedToWindow()) {
                final CharSequence original = textView.getText();

                final EmojiCompat emojiCompat = EmojiCompat.get();

                final int start = 0;
                final int end = original == null ? 0 : original.length();
                final CharSequence processed =
                        emojiCompat.process(original, start, end);

                // When process returned the same object, nothing changed and setText is skipped.
                if (original != processed) {
                    // Offsets are read from the processed text before setText, so the selection
                    // can be put back on the same object afterwards. A value of -1 means that edge
                    // is missing.
                    final int textViewSelectionStart = Selection.getSelectionStart(processed);
                    final int textViewSelectionEnd = Selection.getSelectionEnd(processed);

                    textView.setText(processed);

                    if (processed instanceof Spannable) {
                        final Spannable spannable = (Spannable) processed;
                        // If both edges exist the range is restored. If only one exists, the
                        // cursor is placed at that edge.
                        if (textViewSelectionStart >= 0
                                && textViewSelectionEnd >= 0) {
                            Selection.setSelection(spannable, textViewSelectionStart, textViewSelectionEnd);
                        } else if (textViewSelectionStart >= 0) {
                            Selection.setSelection(spannable, textViewSelectionStart);
                        } else if (textViewSelectionEnd >= 0) {
                            Selection.setSelection(spannable, textViewSelectionEnd);
                        }
                    }
                }
            }
        }
    }
}
