/*
 * Background task that deletes older news once the highest id passes 1000, passing lastId - 1000
 * as the cutoff; for example, lastId 1500 passes "500". Any exception is swallowed, and the result
 * is always null.
 */
package app.newsfeed;

import android.os.AsyncTask;

import com.talnenix.latestnews.db.TblNews;

// ══════════════════════════════════════════════════
//  Background cleanup task
// ══════════════════════════════════════════════════
public final class OldNewsCleaner extends AsyncTask {

    protected final Object doInBackground(Object[] voids) {
        try {
            TblNews scanner = new TblNews();
            int lastId = scanner.getlastid();
            if (lastId > 1000) {
                scanner.DeleteDateBefore(String.valueOf(lastId - 1000));
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
