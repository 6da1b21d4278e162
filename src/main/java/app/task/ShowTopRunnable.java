package app.task;

import com.talnenix.latestnews.sport.fragments.TableFragmentSubTable;

/**
 * Main-thread steps of the standings screen, by kind: 11 adds the list spacing, 12 attaches the
 * section adapter, 13 shows the top bar of a regular season.
 */
public class ShowTopRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShowTopRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TableFragmentSubTable table = (TableFragmentSubTable) target;
        switch (kind) {
            case 11:
                TableFragmentSubTable.addDecoration(table);
                break;
            case 12:
                TableFragmentSubTable.bindAdapter(table);
                break;
            case 13:
                TableFragmentSubTable.showTop(table);
                break;
        }
    }
}
