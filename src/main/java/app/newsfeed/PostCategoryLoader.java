/*
 * Fetches post categories as XML on a background thread, replaces the stored rows with them, and
 * returns the stored categories as string maps inside an AsyncResult. Whether the fetch succeeds
 * or fails, the caller receives what the table holds afterwards. onPostExecute shows a network
 * error dialog only when the result carries an error.
 */
package app.newsfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblPostCategory;

import app.net.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches post categories and saves them to the local database.
 */
public final class PostCategoryLoader extends AsyncTask {

    private Activity activity;

    public PostCategoryLoader(Activity activity) {
        this.activity = activity;
    }

    protected final void onPreExecute() {
    }

    protected final Object doInBackground(Object[] params) {
        try {
            String xml = XmlParser.fetchText(activity.getString(R.string.PostCat_url));
            XmlParser parser = new XmlParser(xml, "PostCategory");
            parser.parse();
            // Every record is read before the rows are replaced, so a record with a missing or
            // non-numeric id or order leaves the stored rows as they were.
            ArrayList<TblPostCategory> cats = new ArrayList<>();
            for (HashMap<String, String> map : parser.getRecords()) {
                TblPostCategory cat = new TblPostCategory();
                cat.id = Integer.parseInt(map.get("id"));
                cat.title = map.get("title");
                cat.order = Integer.parseInt(map.get("order"));
                cats.add(cat);
            }
            // An insert that throws after the delete stops the loop, and the catch then returns
            // only the rows inserted so far.
            TblPostCategory.DeleteAll();
            for (TblPostCategory cat : cats) {
                cat.InsertOrThrow();
            }
            return new AsyncResult<>(buildCategoryMaps());
        } catch (Exception e) {
            // A failure returns the stored rows as an ordinary value, exactly like success, not as
            // an error.
            return new AsyncResult<>(buildCategoryMaps());
        }
    }

    protected final void onPostExecute(Object result) {
        if (((AsyncResult) result).getError() != null) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
            dlg.setMessage(activity.getString(R.string.error_network));
            dlg.setTitle(activity.getString(R.string.error_network_title));
            dlg.setPositiveButton(activity.getString(R.string.ok), null);
            dlg.setCancelable(true);
            dlg.create().show();
        }
    }

    /**
     * Turns each stored row into a map with id, title and order as strings, the same keys the XML
     * records use.
     */
    private static ArrayList buildCategoryMaps() {
        ArrayList list = new ArrayList();
        for (TblPostCategory cat : new TblPostCategory().GetAllSubjects()) {
            HashMap map = new HashMap();
            map.put("id", String.valueOf(cat.id));
            map.put("title", cat.title);
            map.put("order", String.valueOf(cat.order));
            list.add(map);
        }
        return list;
    }
}
