package emoji.widget;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * Helper for EditText class, allows developer to provide better user experience of emojis
 * in an editable text field.
 */
public final class EmojiEditTextHelper {

    private final EditTextDelegate delegate;

    /**
     * Helper constructor create a new helper with default values being used.
     *
     * @param editText target {@link EditText}, must not be {@code null}
     */
    public EmojiEditTextHelper(EditText editText) {
        if (editText == null) {
            throw new NullPointerException("editText cannot be null");
        }
        // Creating the delegate at once adds a text watcher and sets the editable factory on the
        // EditText.
        this.delegate = new EditTextDelegate(editText);

    }

    /**
     * Wrap the {@link KeyListener} to process the KeyEvent.
     *
     * @param keyListener keyListener that will be wrapped
     * @return a wrapped {@code KeyListener} instance or passed {@code keyListener} instance if it is
     * already wrapped, is a {@link NumberKeyListener} or if null is passed
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        // Already-wrapped listeners come back as they are, so repeated calls never nest wrappers.
        // NumberKeyListener and null also pass through unchanged.
        if (!(keyListener instanceof EmojiKeyListener)) {
            if (keyListener == null) {
                keyListener = null;
            } else if (!(keyListener instanceof NumberKeyListener)) {
                keyListener = new EmojiKeyListener(keyListener);
            }
        }
        return keyListener;
    }

    /**
     * Returns the enabled state set with {@link #setEnabled(boolean)}.
     */
    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    /**
     * Wrap the given {@link InputConnection} instance with an {@link InputConnection}
     * implementation that is aware of the EmojiCompat spans and able to delete them on backspace.
     *
     * @param inputConnection InputConnection instance that will be wrapped
     * @param editorInfo      the {@link EditorInfo} instance that is used to create the
     *                        {@link InputConnection}
     * @return a wrapped InputConnection instance or passed inputConnection instance if it is null or
     * already wrapped by emojiCompat
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection,
                                               EditorInfo editorInfo) {
        InputConnection ic = inputConnection == null ? null
                : this.delegate.wrapInputConnection(inputConnection, editorInfo);
        return ic;
    }

    /**
     * Changes the enable setting for this helper instance.
     *
     * @param enabled states the new enabled status.
     */
    public void setEnabled(boolean enabled) {
        this.delegate.setEnabled(enabled);
    }

    private static final class EditTextDelegate extends Delegate {

        /**
         * The enabled flag lives in the watcher. isEnabled and setEnabled read and write it there.
         */
        private final UiRunnable watcher;
        private final EditText editText;

        EditTextDelegate(EditText editText) {
            this.editText = editText;
            this.watcher = new UiRunnable(editText);
            editText.addTextChangedListener(watcher);

            // Every Editable the EditText creates from now on comes from this factory.
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        boolean isEnabled() {
            return this.watcher.isEnabled();
        }

        InputConnection wrapInputConnection(InputConnection ic,
                                            final EditorInfo editorInfo) {
            // An existing EmojiInputConnection is returned as is, so wrappers never stack.
            // editorInfo is used only when a new wrapper is built.
            return ic instanceof EmojiInputConnection ? ic
                    : new EmojiInputConnection(
                            this.editText, ic, editorInfo);
        }

        void setEnabled(final boolean enabled) {
            this.watcher.setEnabled(enabled);
        }
    }

    static class Delegate {
    }
}
