package com.talnenix.latestnews.checkUpdate;

import ba.b_2;

/**
 * Nothing shown here assigns these fields; id has no getter.
 */
public final class UpdateInfo {
    @b_2("id")
    private int id;

    @b_2("alertMessage")
    private String alertMessage;

    @b_2("updateUrl")
    private String updateUrl;

    @b_2("isAppStore")
    private Boolean isAppStore;

    @b_2("isForce")
    private Boolean isForce;

    public final String getAlertMessage() {
        return alertMessage;
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * The flags are boxed Booleans and stay null unless filled, so check before unboxing.
     */
    public final Boolean getAppStore() {
        return isAppStore;
    }

    public final Boolean getForce() {
        return isForce;
    }
}
