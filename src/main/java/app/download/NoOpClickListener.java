/*
 * Click listener whose onClick does nothing; setting it makes a view clickable while every click
 * is ignored.
 */
package app.download;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
}
