package emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * Helper for TextView class, allows developer to provide better user experience of emojis
 * in a non editable text field.
 */
public final class TextViewEmojiHelper {

    /**
     * Always an EmojiCompatHelper, which checks EmojiCompat configuration before delegating to
     * EnabledHelper.
     */
    private final HelperBase helper;

    /**
     * Helper constructor create a new helper with default values being used.
     *
     * @param textView target {@link TextView}, must not be {@code null}
     */
    public TextViewEmojiHelper(TextView textView) {
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.helper = new EmojiCompatHelper(textView);
    }

    /**
     * Adds or removes the {@link EmojiInputFilter} depending on the enabled state. Returns the
     * filters array as is if EmojiCompat is not configured.
     *
     * @param filters filters that will be wrapped
     * @return filters with the {@link EmojiInputFilter} added when enabled, or with it removed
     * when disabled
     */
    public InputFilter[] wrapFilters(InputFilter[] filters) {
        return this.helper.wrapFilters(filters);
    }

    /**
     * Returns the enabled state set with {@link #setEnabled(boolean)}.
     *
     * @return {@code true} if this helper is enabled, otherwise {@code false}
     */
    public boolean isEnabled() {
        return this.helper.isEnabled();
    }

    /**
     * Re-wraps the TextView's current {@link TransformationMethod} when {@code b} is true and
     * EmojiCompat is configured.
     */
    public void applyTransformation(final boolean b) {
        this.helper.applyTransformation(b);
    }

    /**
     * Changes the enable setting for this helper instance. When EmojiCompat is configured, the
     * filters and transformation method of the TextView are updated as well.
     *
     * @param enabled states the new enabled status.
     */
    public void setEnabled(final boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    /**
     * Wraps the {@link TransformationMethod} set to the {@link android.widget.TextView}.
     * Returns the method instance as is if EmojiCompat is not configured.
     *
     * @param method TransformationMethod that will be wrapped
     * @return a wrapped {@link TransformationMethod} instance when enabled and the method is not
     * of type {@link TransformationWrapper} or {@link PasswordTransformationMethod}; the original
     * method when disabled; otherwise the {@code method} instance as is.
     */
    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return this.helper.wrapTransformationMethod(method);
    }

    /**
     * These base bodies throw. Both subclasses override all five methods, so the bodies never run
     * for them.
     */
    static class HelperBase {
        InputFilter[] wrapFilters(InputFilter[] filters) {
            throw null;
        }
        public boolean isEnabled() {
            throw null;
        }
        void applyTransformation(final boolean b) {
            throw null;
        }
        void setEnabled(final boolean enabled) {
            throw null;
        }
        TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            throw null;
        }
    }

    /**
     * Helper class that allows toggling the TextView EmojiCompat support.
     */
    private static final class EmojiCompatHelper extends HelperBase {

        private final EnabledHelper enabledHelper;

        /**
         * Default constructor.
         *
         * @param textView {@link TextView} instance, cannot be null
         */
        EmojiCompatHelper(final TextView textView) {
            this.enabledHelper = new EnabledHelper(textView);
        }

        @Override
        public boolean isEnabled() {
            return this.enabledHelper.isEnabled();
        }

        @Override
        InputFilter[] wrapFilters(InputFilter[] filters) {
            // Before configuration, filters come back untouched, whatever the enabled flag says.
            if (!EmojiCompat.isConfigured()) {
                return filters;
            }

            return this.enabledHelper.wrapFilters(filters);
        }

        @Override
        void applyTransformation(final boolean b) {
            if (!EmojiCompat.isConfigured()) {
                return;
            }
            // Does nothing until EmojiCompat is configured.
            this.enabledHelper.applyTransformation(b);
        }

        @Override
        void setEnabled(final boolean enabled) {
            if (!EmojiCompat.isConfigured()) {
                // Before configuration only the flag changes and the view is not touched. The flag
                // takes effect on the next wrap call after configuration.
                this.enabledHelper.setEnabledFlag(enabled);
            } else {
                this.enabledHelper.setEnabled(enabled);
            }
        }

        @Override
        TransformationMethod wrapTransformationMethod(TransformationMethod method) {
            if (!EmojiCompat.isConfigured()) {
                return method;
            }
            return this.enabledHelper.wrapTransformationMethod(method);
        }
    }

    /**
     * A util class that holds the enabled state of this util helper.
     */
    private static final class EnabledHelper extends HelperBase {

        private final TextView textView;
        private final EmojiInputFilter filter;
        /**
         * Starts true, so the first wrap calls add this helper's filter and the transformation
         * wrapper.
         */
        private boolean enabled;

        EnabledHelper(TextView textView) {
            this.textView = textView;
            this.enabled = true;
            // One filter per helper. indexOfFilter looks for this exact instance.
            this.filter = new EmojiInputFilter(textView);
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override
        InputFilter[] wrapFilters(InputFilter[] filters) {
            // When disabled, every EmojiInputFilter is removed, including other helpers' filters.
            // When enabled, this helper's filter is added only if it is absent.
            final InputFilter[] strippedFilters =
                    !this.enabled ? stripEmojiCompatFilters(filters) : addEmojiCompatFilter(filters);

            return strippedFilters;
        }

        @Override
        void applyTransformation(final boolean b) {
            // false leaves the current transformation method untouched.
            if (b) {
                textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
            }
        }

        void setEnabledFlag(final boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        void setEnabled(final boolean enabled) {
            // The flag is set first, because both wrap calls below read it.
            this.enabled = enabled;
            // make sure to reset filters and transformation method on the textview
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
            textView.setFilters(wrapFilters(textView.getFilters()));
        }

        @Override
        TransformationMethod wrapTransformationMethod(final TransformationMethod transformationMethod) {
            final TransformationMethod processedTransformationMethod;

            if (this.enabled) {
                // A password transformation is left unwrapped, and an existing wrapper is not
                // wrapped again.
                if (transformationMethod instanceof TransformationWrapper
                        || transformationMethod instanceof PasswordTransformationMethod) {
                    // do nothing
                    processedTransformationMethod = transformationMethod;
                } else {
                    // add necessary transformation method to the textview
                    processedTransformationMethod =
                            new TransformationWrapper(transformationMethod);
                }
            } else {
                // enabled == false
                // restore original transformation method if necessary
                if (transformationMethod instanceof TransformationWrapper) {
                    // Unwraps one level. A null method, wrapped while enabled, unwraps back to
                    // null.
                    processedTransformationMethod =
                            ((TransformationWrapper) transformationMethod).getOriginal();
                } else {
                    processedTransformationMethod = transformationMethod;
                }
            }

            return processedTransformationMethod;
        }

        /**
         * inputFilters must be non-null. For example, two filters without this one become a new
         * array of three with it last, and the argument is left unchanged.
         */
        private InputFilter[] addEmojiCompatFilter(final InputFilter[] inputFilters) {
            final int indexOfExistingFilter = indexOfFilter(inputFilters);

            // if no InputFilter found we will add a new one
            if (indexOfExistingFilter == -1) {
                // create a copy to prevent modification of the passed parameter
                InputFilter[] newInputFilters = new InputFilter[inputFilters.length + 1];
                // copy over existing fields
                System.arraycopy(inputFilters, 0, newInputFilters, 0, inputFilters.length);
                // and add the core InputFilter
                newInputFilters[inputFilters.length] = this.filter;
                // return the new array
                return newInputFilters;
            } else {
                // our InputFilter found, simply return
                return inputFilters;
            }
        }

        /**
         * The first pass records the positions of EmojiInputFilter entries and the second copies
         * the rest in order. For example, [A, E, B] becomes [A, B]. With no match, the same array
         * instance is returned.
         */
        private InputFilter[] stripEmojiCompatFilters(final InputFilter[] inputFilters) {
            InputFilter[] returnValue = inputFilters;
            SparseArray<InputFilter> sparseArray = new SparseArray<>(1);
            for (int index = 0; index < inputFilters.length; ++index) {
                final InputFilter inputFilter = inputFilters[index];
                if (inputFilter instanceof EmojiInputFilter) {
                    sparseArray.put(index, inputFilter);
                }
            }
            if (sparseArray.size() != 0) {
                // we found at least one of our InputFilter instances, clear it
                returnValue = new InputFilter[inputFilters.length - sparseArray.size()];
                int newArrayIndex = 0;
                for (int index = 0; index < inputFilters.length; ++index) {
                    final int sparseArrayIndex = sparseArray.indexOfKey(index);
                    if (sparseArrayIndex >= 0) {
                        // this is a key stored in sparseArray, skip
                    } else {
                        returnValue[newArrayIndex++] = inputFilters[index];
                    }
                }
            }
            return returnValue;
        }

        /**
         * Compares by identity and returns -1 when this helper's filter is absent.
         */
        private int indexOfFilter(final InputFilter[] inputFilters) {
            int index = -1;
            for (int i = 0; i < inputFilters.length; i++) {
                if (inputFilters[i] == this.filter) {
                    index = i;
                    break;
                }
            }
            return index;
        }
    }
}
