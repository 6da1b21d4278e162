package com.talnenix.latestnews.newsDetails.model.ad_model;

/**
 * Ad network that serves an ad slot: the app's own ads, Tapsell, or Yektanet (shown through
 * Adivery).
 */
public enum Provider {
    SELF,
    TAPSELL,
    YEKTANET
}
