package com.talnenix.latestnews.akaskhoone;

/**
 * Injects the fields of an AkaskhooneActivity.
 */
public interface AkaskhooneActivityCallback {
    void injectAkaskhooneActivity(AkaskhooneActivity activity);
}
