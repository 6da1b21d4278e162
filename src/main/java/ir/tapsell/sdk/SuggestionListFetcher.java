/*
 * Fetches ad suggestion lists from the server through ApiClient and adapts the three-way
 * ResponseCallback2 result into a two-way ResponseCallback. A success passes the response body on,
 * while API and network errors both become onFailed with a message string. One instance is shared
 * through getInstance and is held only by a weak reference.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListDirectResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeBannerResponseModel;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class SuggestionListFetcher {

    /**
     * Held weakly, so once no caller keeps the instance it can be collected and getInstance will
     * create a new one.
     */
    private static WeakReference<SuggestionListFetcher> instanceRef;

    private SuggestionListFetcher() {
    }

    public static SuggestionListFetcher getInstance() {
        // Double-checked locking: the first read avoids locking while an instance is still alive,
        // and the second read inside the lock stops two threads from each creating one.
        SuggestionListFetcher instance = instanceRef == null ? null : instanceRef.get();
        if (instance == null) {
            synchronized (SuggestionListFetcher.class) {
                instance = instanceRef == null ? null : instanceRef.get();
                if (instance == null) {
                    instance = new SuggestionListFetcher();
                    instanceRef = new WeakReference<>(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Direct suggestions are requested with the zone, cache type, platform and extras taken from
     * the AdRequest.
     */
    public void fetchDirectSuggestions(AdRequest adRequest, Context context, final ResponseCallback callback) {
        ApiClient.requestDirectSuggestions(adRequest.getZoneId(), adRequest.getCacheType(), adRequest.getPlatform(), adRequest.getExtras(), context, new ResponseCallback2<SuggestionListDirectResponseModel, DefaultErrorModel>() {
            @Override
            public void onApiError(retrofit2.Call<SuggestionListDirectResponseModel> call, DefaultErrorModel errorBody) {
                // The failure message is the one carried in the server's error body.
                callback.onFailed(errorBody.getMessage());
            }

            @Override
            public void onSuccess(Call<SuggestionListDirectResponseModel> call, SuggestionListDirectResponseModel body) {
                callback.onSuccess(body);
            }

            @Override
            public void onNetworkError(Call<SuggestionListDirectResponseModel> call, Throwable ex) {
                // Network failures pass the exception message, which Throwable may leave null.
                callback.onFailed(ex.getMessage());
            }
        });
    }

    /**
     * Unlike the direct request, no cache type is sent here.
     */
    public void fetchNativeBannerSuggestions(AdRequest adRequest, Context context, final ResponseCallback callback) {
        ApiClient.requestNativeBannerSuggestions(adRequest.getZoneId(), adRequest.getPlatform(), adRequest.getExtras(), context, new ResponseCallback2<SuggestionListNativeBannerResponseModel, DefaultErrorModel>() {
            @Override
            public void onApiError(Call<SuggestionListNativeBannerResponseModel> call, DefaultErrorModel defaultErrorModel) {
                callback.onFailed(defaultErrorModel.getMessage());
            }

            @Override
            public void onSuccess(Call<SuggestionListNativeBannerResponseModel> call, SuggestionListNativeBannerResponseModel suggestionListNativeBannerResponseModel) {
                callback.onSuccess(suggestionListNativeBannerResponseModel);
            }

            @Override
            public void onNetworkError(Call<SuggestionListNativeBannerResponseModel> call, Throwable throwable) {
                callback.onFailed(throwable.getMessage());
            }
        });
    }
}
