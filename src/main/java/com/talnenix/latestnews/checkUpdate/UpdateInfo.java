/*
 * Data holder that Gson fills by reflection from the JSON keys named in each SerializedName
 * annotation. The Boolean getters return null when a key is absent, so callers must handle three
 * states. id has no getter.
 */
package com.talnenix.latestnews.checkUpdate;

import com.google.gson.annotations.SerializedName;

public final class UpdateInfo {
    @SerializedName("id")
    private int id;

    @SerializedName("alertMessage")
    private String alertMessage;

    @SerializedName("updateUrl")
    private String updateUrl;

    @SerializedName("isAppStore")
    private Boolean isAppStore;

    @SerializedName("isForce")
    private Boolean isForce;

    public final String getAlertMessage() {
        return alertMessage;
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }

    public final Boolean getAppStore() {
        return isAppStore;
    }

    public final Boolean getForce() {
        return isForce;
    }
}
