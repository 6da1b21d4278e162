/*
 * Click handler that hides one fixed target view, whichever view was actually clicked.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

  final View view;

  CloseClickListener(View view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.setVisibility(View.GONE);
  }
}
