/*
 * Callback interface with one method, onComplete, that takes no arguments and returns nothing.
 */
package com.talnenix.latestnews.newsDetails;

public interface CompletionCallback {
	public void onComplete();
	
}
