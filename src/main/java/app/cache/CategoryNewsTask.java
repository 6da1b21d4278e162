/*
 * Fetches one category's news feed off the UI thread, parses it into records and hands the result
 * to a StatesCallback. The callback hears onTaskStarted before the work begins and onResult
 * afterwards on the UI thread. For two configured categories the raw response is kept in shared
 * preferences. When fetching or parsing fails, that stored copy is parsed instead, and if that
 * also fails the callback receives null.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.talnenix.latestnews.R;

import app.callbacks.StatesCallback;
import app.net.XmlParser;
import app.newsfeed.AsyncResult;

public final class CategoryNewsTask extends AsyncTask<String, Void, AsyncResult> {
    private StatesCallback callback;
    private int categoryId;
    Context context;

    public CategoryNewsTask(Context context, StatesCallback callback, int categoryId){
        this.callback = callback;
        this.categoryId = categoryId;
        this.context = context;
    }

    @Override
    protected final void onPreExecute() {
        callback.onTaskStarted();
    }

    @Override
    protected final AsyncResult doInBackground(String... ignored) {
        SharedPreferences prefs = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        String responseText = null;
        try{

            // The request URL is the subcategory base string with the id appended as text, so id
            // 12 gives the base followed by 12.
            responseText = XmlParser.fetchText(context.getString(R.string.strUrlSubcat) + categoryId);
            XmlParser parser = new XmlParser(responseText, "News");
            parser.parse();

            // Caching happens only after parse() succeeded, so a response that fails to parse goes
            // to the catch block and leaves the previous cached copy in place. commit() writes
            // synchronously, which runs here on the background thread.
            if (categoryId == context.getResources().getInteger(R.integer.category_states)) {
                prefs.edit().putString("preference_cache_state", responseText).commit();
            }else if (categoryId == context.getResources().getInteger(R.integer.category_toptelegram)){
                prefs.edit().putString("preference_cache_toptelegram", responseText).commit();
            }

            return new AsyncResult<>(parser.getRecords());
        }
        catch (Exception ex){
            ex.printStackTrace();
            XmlParser parser;
            AsyncResult ar;
            try{
                // Fall back to the last cached response
                // Each cached category falls back to its own key; others have no cache.
                String categorytxt = "";
                if (categoryId == context.getResources().getInteger(R.integer.category_states)){
                    categorytxt = prefs.getString("preference_cache_state","");
                }
                if (categoryId == context.getResources().getInteger(R.integer.category_toptelegram)){
                    categorytxt = prefs.getString("preference_cache_toptelegram","");
                }
                parser = new XmlParser(categorytxt, "News");
                parser.parse();
                ar = new AsyncResult<>(parser.getRecords());
            }
            catch (Exception exCache){
                exCache.printStackTrace();
                // A null result still reaches onResult, so the callback must cope with it.
                ar = null;
            }
            return ar;
        }
    }

    @Override
    protected final void onPostExecute(AsyncResult asyncResult) {

        try{
            // Exceptions thrown by the callback are caught and printed rather than propagated on
            // the UI thread.
            callback.onResult(asyncResult);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
