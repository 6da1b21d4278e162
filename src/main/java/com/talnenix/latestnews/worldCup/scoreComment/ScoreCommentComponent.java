/*
 * The contract the base activity casts its generated component to, so it can inject the activity.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

public interface ScoreCommentComponent {

  public void inject(ScoreCommentActivity activity);
}
