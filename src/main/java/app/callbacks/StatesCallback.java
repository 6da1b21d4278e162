package app.callbacks;

import java.util.ArrayList;
import java.util.HashMap;

import app.newsfeed.AsyncResult;

/**
 * Listener of app.cache.CategoryNewsTask: the load started, made progress, or finished with the
 * category's records (or null when neither the server nor the cache gave any).
 */
public interface StatesCallback {
    void onTaskStarted();

    void onProgress(int progress);

    void onResult(AsyncResult<ArrayList<HashMap<String, String>>> result);
}
