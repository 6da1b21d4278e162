package app.ui.input;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.util.Preconditions;

import androidx.core.view.inputmethod.EditorInfoCompat;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class InputConnectionHelper {
    /**
     * Wraps ic so that content committed by the keyboard reaches targetView. On API 25+ it always
     * wraps. Below that, it wraps only when the editor accepts some content MIME type for editorInfo.
     * Otherwise ic comes back unchanged.
     */
    public static InputConnection createInputConnection(InputConnection ic, EditorInfo editorInfo,
                                                        View targetView) {
        Preconditions.checkNotNull(targetView);
        // commitContent never reads kind, so 0 only fills the field.
        UiCallback callback = new UiCallback(targetView, 0);

        if (editorInfo == null) {
            throw new NullPointerException("editorInfo must be non-null");
        }

        if (Build.VERSION.SDK_INT >= 25) {
            ic = new CommitContentWrapper(ic, callback);
        } else if (EditorInfoCompat.getContentMimeTypes(editorInfo).length != 0) {
            ic = new CommitContentWrapper(ic, callback);
        }
        return ic;
    }

    public interface OnCommitContentListener {
    }
}
