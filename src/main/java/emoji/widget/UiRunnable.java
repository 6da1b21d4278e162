/*
 * Runs as a TextWatcher on one EditText and lets EmojiCompat add emoji spans. Once loading has
 * succeeded, only the inserted range is processed. While loading, a callback is registered that
 * processes the whole text later. When the watcher is turned back on, it unregisters any pending
 * callback and reprocesses the whole text.
 */
package emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

/**
 * Watches an EditText and lets EmojiCompat add emoji spans to each inserted range. Text typed
 * before EmojiCompat has loaded is processed as a whole once loading succeeds.
 */
final class UiRunnable implements TextWatcher {

    private final EditText editText;
    /**
     * Made lazily, so repeated registrations pass the same callback object.
     */
    private EmojiCompat.InitCallback initCallback;
    private boolean enabled;

    UiRunnable(final EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            // The callback is unregistered on every change of enabled, so a late init can't
            // process text while the watcher is off.
            if (initCallback != null && EmojiCompat.isConfigured()) {
                EmojiCompat.get().unregisterInitCallback(initCallback);
            }
            this.enabled = enabled;
            if (enabled) {
                processWhole(editText);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, final int start, final int before, final int after) {
        // Only insertions into a view with an editable text are processed.
        if (editText.isInEditMode() || !enabled || before > after || !(charSequence instanceof Spannable)
                || !EmojiCompat.isConfigured()) {
            return;
        }
        // The inserted text spans start to start + after: typing 2 characters at offset 5
        // processes 5 to 7.
        switch (EmojiCompat.get().getLoadState()) {
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                EmojiCompat.get().process(charSequence, start, start + after);
                break;
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                EmojiCompat.get().registerInitCallback(getInitCallback());
                break;
            // After a failed load, the text is left as it is.
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private EmojiCompat.InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new WholeTextCallback(editText);
        }
        return initCallback;
    }

    /**
     * Processes the whole text, keeping the selection.
     */
    static void processWhole(final EditText editText) {
        if (editText == null || !EmojiCompat.isConfigured()
                || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return;
        }
        final Editable text = editText.getText();
        // Processing can disturb the selection, so it is saved first and put back if set; the
        // selection getters return -1 when there is none.
        final int selectionStart = Selection.getSelectionStart(text);
        final int selectionEnd = Selection.getSelectionEnd(text);
        EmojiCompat.get().process(text);
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(text, selectionStart, selectionEnd);
        }
    }

    private static final class WholeTextCallback extends EmojiCompat.InitCallback {
        /**
         * A weak reference keeps the pending callback from holding the EditText alive; once the
         * view is collected, get returns null and processWhole returns at once.
         */
        private final WeakReference<EditText> viewRef;

        WholeTextCallback(final EditText editText) {
            viewRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            processWhole(viewRef.get());
        }

        @Override
        public void onFailed(@NonNull Throwable throwable) {
        }
    }
}
