/*
 * Callback interface whose one method receives a NewsDetailActivityNew.
 */
package com.talnenix.latestnews.newsDetails;

public interface DetailCallback {
	public void onDetailReady(NewsDetailActivityNew activity);
	
}
