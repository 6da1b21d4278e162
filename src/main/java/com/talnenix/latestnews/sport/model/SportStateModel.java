package com.talnenix.latestnews.sport.model;

import com.google.gson.annotations.SerializedName;

/**
 * The sport web-view URLs (UserApi.getSportWebViewUrls): production.prediction is the
 * forecast page the forecast tab shows in its WebView when present.
 */
public class SportStateModel {
    @SerializedName("production")
    private Production production;

    public Production getProduction() {
        return production;
    }

    public static class Production {
        @SerializedName("prediction")
        private String prediction;

        public String getPrediction() {
            return prediction;
        }
    }
}
