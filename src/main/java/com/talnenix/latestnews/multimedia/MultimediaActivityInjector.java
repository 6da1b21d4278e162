package com.talnenix.latestnews.multimedia;

/**
 * The activity component is cast to this type to inject MmActivity.
 */
public interface MultimediaActivityInjector {
    void injectMm(MmActivity activity);
}
