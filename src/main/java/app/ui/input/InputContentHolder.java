/*
 * Carries the content URI, description and optional link URI of content an input method commits,
 * behind one interface with two implementations chosen by API level. From API 25 on, the data
 * lives in a platform InputContentInfo, and requestPermission and the raw object pass through to
 * it. Below that, the plain fields are kept, requestPermission does nothing and the raw object is
 * null. fromInputContentInfo wraps an existing platform object and returns null for null input or
 * on older releases, so callers must check.
 */
package app.ui.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder {
    private final InputContentApi impl;

    public InputContentHolder(Uri contentUri,
                              ClipDescription description, Uri linkUri) {
        // The implementation is chosen once per instance, so every getter below delegates to the
        // same impl without checking the version again.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new Api25InputContent(contentUri, description, linkUri);
        } else {
            impl = new LegacyInputContent(contentUri, description, linkUri);
        }
    }

    private InputContentHolder(Api25InputContent inputContent) {
        impl = inputContent;
    }

    public static InputContentHolder fromInputContentInfo(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        // The private constructor keeps the given platform object instead of building a new one.
        return new InputContentHolder(new Api25InputContent(inputContentInfo));
    }

    public final Uri getContentUri() {
        return impl.getContentUri();
    }

    public final ClipDescription getDescription() {
        return impl.getDescription();
    }

    public final Uri getLinkUri() {
        return impl.getLinkUri();
    }

    public final void requestPermission() {
        impl.requestPermission();
    }

    /**
     * Returns the platform InputContentInfo on API 25+ and null on older releases, so callers that
     * cast it must check the level first.
     */
    public final Object getInputContentInfo() {
        return impl.getInputContentInfo();
    }

    private static final class Api25InputContent implements InputContentApi {
        final InputContentInfo info;

        Api25InputContent(Uri contentUri, ClipDescription description,
                          Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        Api25InputContent(Object inputContentInfo) {
            // Anything other than an InputContentInfo fails here with ClassCastException.
            info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public final Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public final void requestPermission() {
            info.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public final Object getInputContentInfo() {
            return info;
        }

        @Override
        public final ClipDescription getDescription() {
            return info.getDescription();
        }
    }

    private interface InputContentApi {
        Uri getContentUri();
        void requestPermission();
        Uri getLinkUri();
        Object getInputContentInfo();
        ClipDescription getDescription();
    }

    private static final class LegacyInputContent implements InputContentApi {
        private final Uri contentUri;
        private final ClipDescription description;
        private final Uri linkUri;

        LegacyInputContent(Uri contentUri, ClipDescription description,
                           Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Object getInputContentInfo() {
            return null;
        }

        /**
         * Does nothing, since below API 25 there is no platform object to request permission
         * through.
         */
        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return description;
        }

        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }
    }
}
