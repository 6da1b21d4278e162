/*
 * Stand-in for dhaval2404 ImagePicker (not served by any registry): only the members the app
 * calls. start() opens the system image chooser; the picked image comes back to the activity's
 * onActivityResult with REQUEST_CODE and the image Uri as the Intent's data. Crop options are
 * recorded only (no cropping here).
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private boolean crop;
        private boolean galleryOnly;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder cropSquare() {
            crop = true;
            return this;
        }

        public Builder cropOval() {
            crop = true;
            return this;
        }

        public Builder galleryOnly() {
            galleryOnly = true;
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
