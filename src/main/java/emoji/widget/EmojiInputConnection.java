/*
 * Wraps an input connection so that deletions requested by an input method first go to
 * EmojiCompat, which can remove a whole emoji span instead of part of one. The wrapped
 * connection's own delete runs only when EmojiCompat reports that it did not handle the request.
 */
package emoji.widget;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * An inputConnection for EditText areas that is aware of the emojiCompat spans. Does not let user
 * to remove partial emoji from a span, instead removes the entire span.
 */
final class EmojiInputConnection extends InputConnectionWrapper {

    private final ConnectionState state;
    private final TextView editText;

    EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo outAttrs) {
        // Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
        // connection.
        super(inputConnection, false);
        this.editText = editText;
        this.state = new ConnectionState();
        // EmojiCompat.get is used only once EmojiCompat is configured; without that check, get
        // would throw.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(outAttrs);
        }
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        final Editable editable = this.editText.getEditableText();
        // The final false means the lengths are counted in UTF-16 chars, as this method's contract
        // requires.
        return EmojiCompat.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        final Editable editable = this.editText.getEditableText();
        // Here true counts lengths in code points. For example, an emoji stored as a surrogate
        // pair is one code point but two chars.
        return EmojiCompat.handleDeleteSurroundingText(this, editable, beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public static final class ConnectionState {

    }
}
