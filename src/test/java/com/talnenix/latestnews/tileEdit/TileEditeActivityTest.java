/*
 * Drives TileEditeActivity under Robolectric against the stub backend and an emptied TblTiles
 * table, then checks what the editor writes back to that table and to its activity result. Most
 * tests start through open(), which launches the editor with a title and start point and waits
 * until the list holds one row fewer than the stub's tile array. The tests then hide a tile, drag
 * a row, tap Reset or revisit the screen, and read the rows back through TblTiles. The
 * server-failure test builds the editor by hand because its list never fills. The stub and the
 * tile table are the only state shared between tests, and setUp resets both.
 */
package com.talnenix.latestnews.tileEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.DraggableTileAdapter;
import com.talnenix.latestnews.db.TblTiles;
import com.talnenix.stub.BackendServer;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talnenix.latestnews.home.HomeActivityTest;
import com.talnenix.latestnews.home.TileItem;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The tile editor as the "new tile" tile opens it: the list, hide a tile and save, Reset. */
@RunWith(RobolectricTestRunner.class)
public class TileEditeActivityTest {
    /**
     * The stub backend that the app talks to; its state JSON decides which tiles the editor loads,
     * and single tests edit it before launching.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting gives every test the stub's starting tile array, which open() counts to know
        // how many rows to expect.
        server = Backend.server();
        server.reset();
        TblTiles.DeleteAll();   // the tile table outlives a test: HomeActivity.sharedState is static
    }

    private ActivityController<TileEditeActivity> open() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TileEditeActivity.class)
                .putExtra("title", "Add a tile").putExtra("start_point", new int[]{10, 10});
        // setup() runs create, start, postCreate, resume and visible in turn, so the editor is
        // fully started before the wait below.
        ActivityController<TileEditeActivity> c = Robolectric.buildActivity(TileEditeActivity.class, i).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler_view);
        // every server tile but the "new tile" one
        int expected = server.state.getAsJsonArray("tiles").size() - 1;
        // The list fills asynchronously, so this polls for up to 20 seconds; for example, if the
        // stub holds 8 tiles, the wait ends once the adapter reports 7.
        assertTrue("the tile list shows", Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected, 20_000));
        return c;
    }

    @Test
    public void hidingATileIsSavedOnLeaveWithResultOk() {
        ActivityController<TileEditeActivity> c = open();
        TileEditeActivity editor = c.get();
        // The hint is visible on a first visit; theHintShowsOnTheFirstVisitOnly checks that it is
        // gone on the next one.
        assertEquals("first-run hint", View.VISIBLE, editor.findViewById(R.id.activity_edite_tile_hit).getVisibility());
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        // Without an explicit measure and layout the RecyclerView has no children, so
        // findViewHolderForAdapterPosition would return null at every position; the 4000-pixel
        // height keeps many rows laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        DraggableTileAdapter.DraggableViewHolder hidden = null;
        // Stops at the first row whose checkbox is both shown and checked, a tile now visible that
        // can be hidden; rows with a hidden checkbox are skipped.
        for (int p = 0; p < list.getAdapter().getItemCount() && hidden == null; p++) {
            DraggableTileAdapter.DraggableViewHolder vh = (DraggableTileAdapter.DraggableViewHolder) list.findViewHolderForAdapterPosition(p);
            if (vh != null && vh.checkBox.getVisibility() == View.VISIBLE && vh.checkBox.isChecked()) hidden = vh;
        }
        assertNotNull("a tile the user may hide", hidden);
        // Unchecking marks the tile hidden; its id is then read from the static editableTiles list
        // at the holder's adapter position, so the stored row can be found after saving.
        hidden.checkBox.performClick();
        assertNotNull(TileEditeActivity.editableTiles);
        int tileId = TileEditeActivity.editableTiles.get(hidden.getAdapterPosition()).getTileId();
        // The row count is taken before leaving, because after destroy the table must hold one row
        // for each listed tile.
        int count = list.getAdapter().getItemCount();

        // The back press and the full pause, stop and destroy sequence let the editor save before
        // the result code and the table are checked.
        editor.onBackPressed();
        c.pause().stop().destroy();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(count, new TblTiles().GetTilesCount());
        TblTiles row = new TblTiles();
        row.newsId = tileId;
        // newsVisible 0 is how the table stores a hidden tile.
        assertEquals("stored hidden", 0, row.GetTilesByNewsId().newsVisible);
    }

    @Test
    public void resetAfterConfirmEmptiesTheTileTable() {
        // Seeds one saved row (id and newsId 2, order 5, hidden), so the table is not empty and
        // Reset has something to remove.
        TblTiles saved = new TblTiles();
        saved.id = saved.newsId = 2;
        saved.newsOrder = 5;
        saved.newsVisible = 0;
        saved.Insert();
        ActivityController<TileEditeActivity> c = open();
        // cvDefault only opens a confirmation dialog; the count check that follows proves the row
        // survives until the positive button is pressed.
        c.get().findViewById(R.id.cvDefault).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, new TblTiles().GetTilesCount());
        // Confirming clears the table, finishes the editor and sets RESULT_OK, all checked right
        // after the click.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, new TblTiles().GetTilesCount());
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    }

    /**
     * Returns the adapter's private tiles list itself by reflection, so the test sees the same
     * list the adapter reorders; a missing field fails the test with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static List<TileItem> tiles(DraggableTileAdapter adapter) {
        try {
            java.lang.reflect.Field f = DraggableTileAdapter.class.getDeclaredField("tiles");
            f.setAccessible(true);
            return (List<TileItem>) f.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void draggingARowSwapsItAndIsSavedOnPause() {
        ActivityController<TileEditeActivity> c = open();
        RecyclerView list = c.get().findViewById(R.id.recycler_view);
        DraggableTileAdapter adapter = (DraggableTileAdapter) list.getAdapter();
        // The loop below moves to the first pair of adjacent positions that isFixedPosition
        // reports as movable; for example, if 0 and 1 are fixed and 2 and 3 are not, from ends at
        // 2.
        int from = 0;
        while (adapter.isFixedPosition(from) || adapter.isFixedPosition(from + 1)) from++;
        List<TileItem> tiles = tiles(adapter);
        TileItem a = tiles.get(from), b = tiles.get(from + 1);
        // The priorities are taken before the drag because the drag swaps them; at is a copy of
        // from, which the lambda can capture because it never changes.
        int pa = a.getPriority(), pb = b.getPriority(), at = from;
        HomeActivityTest.drag(list, from, from + 1);
        // Compares by identity: the object that was at from + 1 must now sit at from.
        assertTrue("the rows swap", Backend.await(() -> tiles.get(at) == b, 5_000));
        // Only pause runs before the checks, so the new order must already be stored at that
        // point: a keeps b's old priority and b keeps a's.
        c.pause();
        TblTiles row = new TblTiles();
        row.newsId = a.getTileId();
        assertEquals(pb, row.GetTilesByNewsId().newsOrder);
        row.newsId = b.getTileId();
        assertEquals(pa, row.GetTilesByNewsId().newsOrder);
    }

    @Test
    public void theHintShowsOnTheFirstVisitOnly() {
        // The first visit runs to destroy so that it is recorded; a second open of the editor must
        // then start with the hint gone.
        open().pause().stop().destroy();
        assertEquals(View.GONE, open().get().findViewById(R.id.activity_edite_tile_hit).getVisibility());
    }

    @Test
    public void aServerFailureShowsTheNetworkError() {
        // Replaces the tiles array with a string, so the stub cannot serve the tile list; open()
        // is not used because it reads that array and would wait for rows that never come.
        server.state.addProperty("tiles", "unavailable");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TileEditeActivity.class);
        TileEditeActivity editor = Robolectric.buildActivity(TileEditeActivity.class, i).setup().get();
        assertTrue("an error dialog", Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 20_000));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(editor.getString(R.string.error_network), message.getText().toString());
        // The failed load added no rows to the list.
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildCount());
    }
}
