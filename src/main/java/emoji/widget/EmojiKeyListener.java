package emoji.widget;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * An KeyListener for EditText areas that is aware of the emojiCompat spans. Does not let user
 * to remove partial emoji from a span, instead removes the entire span.
 */
final class EmojiKeyListener implements KeyListener {

    private final KeyState state;
    private final KeyListener delegate;

    /**
     * @param keyListener key listener that is delegated to
     */
    EmojiKeyListener(final KeyListener keyListener) {
        this.state = new KeyState();
        // delegate must be non-null, because every key method calls it.
        this.delegate = keyListener;
    }

    @Override
    public boolean onKeyDown(final View view, final Editable content, final int keyCode,
                             final KeyEvent keyEvent) {
        // EmojiCompat sees the key first. When it handles the key, the delegate never receives it.
        return EmojiCompat.handleOnKeyDown(
                content, keyCode, keyEvent) || this.delegate.onKeyDown(view, content, keyCode, keyEvent);
    }

    /**
     * All other events go straight to the delegate, so the wrapped listener keeps its own input
     * type and meta state.
     */
    @Override
    public void clearMetaKeyState(final View view, final Editable content, final int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public boolean onKeyOther(final View view, final Editable text, final KeyEvent event) {
        return this.delegate.onKeyOther(view, text, event);
    }

    @Override
    public boolean onKeyUp(final View view, final Editable content, final int keyCode,
                           final KeyEvent event) {
        return this.delegate.onKeyUp(view, content, keyCode, event);
    }

    public static final class KeyState {

    }
}
