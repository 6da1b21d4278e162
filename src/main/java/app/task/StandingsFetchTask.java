package app.task;

import com.talnenix.latestnews.sport.fragments.TableFragmentSubTable;

/**
 * Background half of a standings load: kind 7 parses the server's standings text into the table
 * screen's sections (TableFragmentSubTable.onStandingsLoaded), off the main thread.
 */
public final class StandingsFetchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String response;

    public StandingsFetchTask(int kind, Object target, String response) {
        this.kind = kind;
        this.target = target;
        this.response = response;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            TableFragmentSubTable.onStandingsLoaded((TableFragmentSubTable) target, response);
        }
    }
}
