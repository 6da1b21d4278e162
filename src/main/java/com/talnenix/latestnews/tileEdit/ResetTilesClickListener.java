/*
 * Click handler for the reset-to-default button. It shows a two-button confirmation dialog, and on
 * confirm it deletes every stored tile row and closes the activity with RESULT_OK.
 */
package com.talnenix.latestnews.tileEdit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblTiles;

final class ResetTilesClickListener implements View.OnClickListener {

    final TileEditeActivity activity;

    ResetTilesClickListener(TileEditeActivity activity) {
        this.activity = activity;
    }

    // Asks for confirmation, then clears saved tiles and closes the screen.
    @Override
    public final void onClick(View v) {
        com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
        dialog.content("از بازگشت به حالت پیشفرض اطمینان دارید؟");
        dialog.title("اخطار");
        dialog.positiveText(R.string.ok);
        dialog.negativeText(R.string.cancel);
        dialog.callback(new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
            // Cancel only closes the dialog, and nothing is deleted.
            @Override
            public void onNegative(com.afollestad.materialdialogs.MaterialDialog materialDialog) {
            }

            @Override
            public void onPositive(com.afollestad.materialdialogs.MaterialDialog materialDialog) {
                TblTiles.DeleteAll();
                // Nulling the static list matters because TileEditeActivity.onPause, which runs as
                // the activity finishes, re-inserts rows from editableTiles when it is non-null,
                // and that would undo the DeleteAll.
                TileEditeActivity.editableTiles = null;
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        dialog.build().show();
    }
}
