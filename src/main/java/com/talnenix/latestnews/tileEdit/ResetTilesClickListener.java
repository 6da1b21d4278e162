package com.talnenix.latestnews.tileEdit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnenix.latestnews.db.TblTiles;

/**
 * Reset button on the tile screen, handled through a confirmation dialog.
 */
final class ResetTilesClickListener implements View.OnClickListener {

    final TileEditeActivity activity;

    ResetTilesClickListener(TileEditeActivity activity) {
        this.activity = activity;
    }

    // Asks for confirmation, then clears saved tiles and closes the screen.
    @Override
    public final void onClick(View v) {
        com.afollestad.materialdialogs.d_2.b_2 dialog = new com.afollestad.materialdialogs.d_2.b_2(activity);
        dialog.j("از بازگشت به حالت پیشفرض اطمینان دارید؟");
        dialog.D("اخطار");
        dialog.x();
        dialog.u();
        dialog.g(new com.afollestad.materialdialogs.d_2.c_2() {
            // a leaves everything as it is.
            @Override
            public void a(com.afollestad.materialdialogs.d_2 materialDialog) {
            }

            @Override
            public void b(com.afollestad.materialdialogs.d_2 materialDialog) {
                // Deletes every saved tile. editableTiles is nulled so the onPause that follows
                // finish does not write the edited list back.
                TblTiles.DeleteAll();
                TileEditeActivity.editableTiles = null;
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        dialog.e().show();
    }
}
