/*
 * Wraps an input connection so content committed by the keyboard goes first to a UiCallback, which
 * inserts it into its target view. Only when that callback declines does the wrapped connection
 * receive the call.
 */
package app.ui.input;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.ui.input.InputConnectionHelper.OnCommitContentListener;

final class CommitContentWrapper extends InputConnectionWrapper {
    final OnCommitContentListener listener;

    CommitContentWrapper(InputConnection inputConnection,
                         UiCallback onCommitContentListener) {
        // false marks the wrapper as not mutable, so the wrapped connection stays fixed.
        super(inputConnection, false);
        this.listener = onCommitContentListener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
                                       Bundle opts) {
        InputContentHolder inputContentHolder =
                InputContentHolder.fromInputContentInfo(inputContentInfo);
        if (((UiCallback) listener).commitContent(inputContentHolder, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
