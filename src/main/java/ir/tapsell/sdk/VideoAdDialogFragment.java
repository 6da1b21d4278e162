/*
 * Shows a SuggestionDialog for a native video ad suggestion inside a retained fragment and
 * forwards pause and resume to that dialog.
 */
package ir.tapsell.sdk;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

public class VideoAdDialogFragment extends DialogFragment {
    private NativeVideoAdSuggestion suggestion;
    private SuggestionDialog dialog;

    public VideoAdDialogFragment() {
        //save the instance over screen rotation or activity recreations
        setRetainInstance(true);
    }

    /**
     * The suggestion is kept in a field rather than the arguments bundle, so recreation keeps it
     * only through the retained instance.
     */
    public static VideoAdDialogFragment newInstance(
            NativeVideoAdSuggestion suggestion) {
        VideoAdDialogFragment f = new VideoAdDialogFragment();
        f.setSuggestion(suggestion);
        return f;
    }

    public void setSuggestion(NativeVideoAdSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a suggestion the fragment dismisses itself and returns the default dialog so the
        // framework still gets one.
        if (suggestion == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        dialog = new SuggestionDialog(getActivity(), suggestion);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // keep the retained dialog from being dismissed when the view is destroyed
        if ((dialog != null) && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null until onCreateDialog builds a SuggestionDialog, which it never does when no
        // suggestion was set.
        if (dialog != null) {
            dialog.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.resume();
        }
    }
}
