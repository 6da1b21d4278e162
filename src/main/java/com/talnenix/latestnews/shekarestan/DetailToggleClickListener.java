/*
 * Click listener that picks its work from the action code fixed at construction: 0 opens the
 * report dialog on the detail activity, and any other value runs its comments-shown handler.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;

public final class DetailToggleClickListener implements android.view.View.OnClickListener {

	public final int action;
	public final ShekarestanDetailActivity detailActivity;

	public DetailToggleClickListener(ShekarestanDetailActivity activity, int action) {
		this.action = action;
		this.detailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				ShekarestanDetailActivity.showReportDialog(detailActivity);
				break;
			default:
				ShekarestanDetailActivity.onCommentsShown(detailActivity);
				break;
		}
	}

}
