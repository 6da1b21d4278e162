/*
 * Returns the first video suggestion of a response after running the response through
 * SuggestionFactory.processSuggestions. It returns null, logging an error only in the first case,
 * when the response is null or holds no suggestions.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeVideoResponseModel;
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

public abstract class NativeVideoSuggestionExtractor {
    public static NativeVideoAdSuggestion getFirstSuggestion(SuggestionListNativeVideoResponseModel suggestionList) {
        if (suggestionList == null) {
            Logger.error("null suggestionList");
            return null;
        }
        SuggestionFactory.processSuggestions(suggestionList);
        return suggestionList.getSuggestions() != null && !suggestionList.getSuggestions().isEmpty() ? suggestionList.getSuggestions().get(0) : null;
    }
}
