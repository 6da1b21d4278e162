/*
 * Requests direct or native banner ad suggestion lists through the shared SuggestionListFetcher
 * instance and turns a successful response into a single suggestion for the caller's listener.
 * Both request methods pass fetch failure messages unchanged to the listener and send successful
 * lists to deliverSuggestion. The two methods differ only in which fetch call they make and
 * whether the cache-type check applies.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.suggestionList.SuggestionListDirectResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeBannerResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public abstract class AdRequestHelper {


    /**
     * used to request a direct ad.
     */
    public static void requestDirectAd(final Context context, AdRequest adRequest, final AdRequestListener listener) {
        Logger.log(false, "AdManager", "request direct ad ...");
        SuggestionListFetcher.getInstance().fetchDirectSuggestions(
                adRequest, context, new ResponseCallback<SuggestionListDirectResponseModel>() {
                    @Override
                    public void onSuccess(SuggestionListDirectResponseModel suggestionList) {
                        // Passing true makes deliverSuggestion require a known server cache type
                        // for direct ads.
                        deliverSuggestion(context, suggestionList, true, listener);
                    }

                    @Override
                    public void onFailed(String message) {
                        listener.onFailed(message);
                    }
                });
    }

    /**
     * used to request a native banner ad.
     */
    protected static void requestNativeBannerAd(final Context context, AdRequest adRequest, final AdRequestListener listener) {
        Logger.log(false, "AdManager", "request native banner ad ...");
        SuggestionListFetcher.getInstance().fetchNativeBannerSuggestions(
                adRequest, context, new ResponseCallback<SuggestionListNativeBannerResponseModel>() {
                    @Override
                    public void onSuccess(SuggestionListNativeBannerResponseModel suggestionList) {
                        // Passing false skips the cache-type check, so native banners are
                        // delivered whatever cache type the server suggests.
                        deliverSuggestion(context, suggestionList, false, listener);
                    }

                    @Override
                    public void onFailed(String message) {
                        listener.onFailed(message);
                    }
                });
    }

    /**
     * Each path ends in exactly one listener call: onFailed with "No AD", "This ad is not
     * supported" or "Ad UnAvailable", or else onSuccess.
     */
    private static void deliverSuggestion(Context context, SuggestionListResponseModel suggestionList, boolean isDirectType, AdRequestListener listener) {
        // A non-null list saves its user id before the later checks, so the id is stored even when
        // the ad is then rejected.
        if (suggestionList == null) {
            listener.onFailed("No AD");
            return;
        } else if (suggestionList.getTapsellUserId() != null)
            DeviceCompat.getInstance().setTapsellUserId(suggestionList.getTapsellUserId().toString(), context);

        // A direct response whose cache type is null or UNKNOWN fails here.
        if (isDirectType && (suggestionList.getServerSuggestedCacheType() == null || suggestionList.getServerSuggestedCacheType() == CacheTypeEnum.UNKNOWN)) {
            listener.onFailed("This ad is not supported");
            return;
        }

        // handle random selection list
        if (suggestionList.getSelectDirectAdRandomly() != null && suggestionList.getSelectDirectAdRandomly()) {
            // A null flag counts as false, and checking null first avoids unboxing a null Boolean.
            SuggestionFactory.selectDirectAdRandomly(suggestionList);
        }

        // Built after the random selection, so the random pick is the ad delivered.
        BaseAdSuggestion suggestion = SuggestionFactory.createSuggestion(suggestionList);

        if (suggestion == null) {
            listener.onFailed("Ad UnAvailable");
        } else {
            // Fill is reported before onSuccess, so it is recorded even if the listener then
            // throws.
            suggestion.reportAdIsFilled(context);
            listener.onSuccess(suggestion);
        }
    }

}
