/*
 * Click listener that picks its work from the action code fixed at construction: 0 sends a comment
 * from the detail activity, and any other value shares the news item.
 */
package com.talnenix.latestnews.shekarestan;

import android.view.View;

public final class DetailActionClickListener implements android.view.View.OnClickListener {

	public final int action;
	public final ShekarestanDetailActivity detailActivity;

	public DetailActionClickListener(ShekarestanDetailActivity activity, int action) {
		this.action = action;
		this.detailActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0:
				ShekarestanDetailActivity.sendComment(detailActivity);
				break;
			default:
				ShekarestanDetailActivity.shareNews(detailActivity);
				break;
		}
	}

}
