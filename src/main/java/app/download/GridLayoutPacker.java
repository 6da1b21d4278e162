package app.download;

import android.app.Activity;
import android.content.res.Configuration;

import com.talnenix.latestnews.home.TileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the home tiles on the home grid (3 columns in portrait, 4 in landscape, as HomeActivity
 * sets up its layout manager): each tile covers xAxis columns and yAxis rows and goes to the first
 * row and column where it fits, in list order. The result is stored with setRow/setColumn.
 */
public final class GridLayoutPacker {
    private GridLayoutPacker() {
    }

    public static void placeItems(List<TileItem> items, Activity activity) {
        int columns = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 4;
        List<boolean[]> used = new ArrayList<>();
        for (TileItem item : items) {
            int width = Math.max(1, Math.min(columns, item.getXAxis()));
            int height = Math.max(1, item.getYAxis());
            int row = 0;
            int column = -1;
            while (column < 0) {
                for (int c = 0; c + width <= columns; c++) {
                    if (fits(used, row, c, width, height)) {
                        column = c;
                        break;
                    }
                }
                if (column < 0) row++;
            }
            for (int r = row; r < row + height; r++) {
                while (used.size() <= r) used.add(new boolean[columns]);
                for (int c = column; c < column + width; c++) used.get(r)[c] = true;
            }
            item.setRow(row);
            item.setColumn(column);
        }
    }

    private static boolean fits(List<boolean[]> used, int row, int column, int width, int height) {
        for (int r = row; r < row + height; r++) {
            if (r >= used.size()) continue;
            for (int c = column; c < column + width; c++) {
                if (used.get(r)[c]) return false;
            }
        }
        return true;
    }
}
