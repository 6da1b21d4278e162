package com.talnenix.latestnews.newsDetails.model.ad_model;

import com.google.gson.annotations.SerializedName;

/**
 * One ad slot sent with a news list or a news detail: its type ("sticky", "preroll", "tile",
 * "list", "single"), the network's placement id, the network and how many ads to request.
 */
public final class Item {
    @SerializedName("type")
    private String type;
    @SerializedName("placementId")
    private String placementId;
    @SerializedName("provider")
    private String provider;
    @SerializedName("count")
    private String count;

    public String getType() {
        return type;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * "tapsell" and "yektanet" name those networks, any other value the app's own ads; null when
     * the slot names no network.
     */
    public Provider getProvider() {
        if (provider == null) {
            return null;
        }
        switch (provider.toLowerCase()) {
            case "tapsell":
                return Provider.TAPSELL;
            case "yektanet":
                return Provider.YEKTANET;
            default:
                return Provider.SELF;
        }
    }

    public String getCount() {
        return count == null || count.isEmpty() ? "1" : count;
    }
}
