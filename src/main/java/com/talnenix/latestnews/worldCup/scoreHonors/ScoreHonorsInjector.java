package com.talnenix.latestnews.worldCup.scoreHonors;

/**
 * The activity component is cast to this type to inject ScoreHonorsActivity.
 */
public interface ScoreHonorsInjector {
    void injectScoreHonors(ScoreHonorsActivity activity);
}
