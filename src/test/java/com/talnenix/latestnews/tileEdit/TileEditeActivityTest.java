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
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.server();
        server.reset();
        TblTiles.DeleteAll();   // the tile table outlives a test: HomeActivity.sharedState is static
    }

    private ActivityController<TileEditeActivity> open() {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TileEditeActivity.class)
                .putExtra("title", "Add a tile").putExtra("start_point", new int[]{10, 10});
        ActivityController<TileEditeActivity> c = Robolectric.buildActivity(TileEditeActivity.class, i).setup();
        RecyclerView list = c.get().findViewById(R.id.recycler_view);
        // every server tile but the "new tile" one
        int expected = server.state.getAsJsonArray("tiles").size() - 1;
        assertTrue("the tile list shows", Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected, 20_000));
        return c;
    }

    @Test
    public void hidingATileIsSavedOnLeaveWithResultOk() {
        ActivityController<TileEditeActivity> c = open();
        TileEditeActivity editor = c.get();
        assertEquals("first-run hint", View.VISIBLE, editor.findViewById(R.id.activity_edite_tile_hit).getVisibility());
        RecyclerView list = editor.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        DraggableTileAdapter.DraggableViewHolder hidden = null;
        for (int p = 0; p < list.getAdapter().getItemCount() && hidden == null; p++) {
            DraggableTileAdapter.DraggableViewHolder vh = (DraggableTileAdapter.DraggableViewHolder) list.findViewHolderForAdapterPosition(p);
            if (vh != null && vh.checkBox.getVisibility() == View.VISIBLE && vh.checkBox.isChecked()) hidden = vh;
        }
        assertNotNull("a tile the user may hide", hidden);
        hidden.checkBox.performClick();
        assertNotNull(TileEditeActivity.editableTiles);
        int tileId = TileEditeActivity.editableTiles.get(hidden.getAdapterPosition()).getTileId();
        int count = list.getAdapter().getItemCount();

        editor.onBackPressed();
        c.pause().stop().destroy();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(count, new TblTiles().GetTilesCount());
        TblTiles row = new TblTiles();
        row.newsId = tileId;
        assertEquals("stored hidden", 0, row.GetTilesByNewsId().newsVisible);
    }

    @Test
    public void resetAfterConfirmEmptiesTheTileTable() {
        TblTiles saved = new TblTiles();
        saved.id = saved.newsId = 2;
        saved.newsOrder = 5;
        saved.newsVisible = 0;
        saved.Insert();
        ActivityController<TileEditeActivity> c = open();
        c.get().findViewById(R.id.cvDefault).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, new TblTiles().GetTilesCount());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, new TblTiles().GetTilesCount());
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    }
}
