package com.talnenix.latestnews.akaskhoone;

/**
 * Lets an implementer receive the hosting AkaskhooneActivity.
 */
public interface AkaskhooneActivityCallback {
    void attachActivity(AkaskhooneActivity activity);
}
