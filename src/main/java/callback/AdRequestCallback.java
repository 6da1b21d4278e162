package callback;

import vast.VastDocument;
import vasterror.AdErrorType;

/** Told whether an ad break has a VAST ad ready to play, or why it has none. */
public interface AdRequestCallback {
    void onAdReady(VastDocument document);

    void onError(AdErrorType errorType, String message);
}
