package com.talnenix.latestnews.poll;

/**
 * The activity component is cast to this type to inject PollDetailActivity.
 */
public interface PollActivityInjector {
    void injectPollDetail(PollDetailActivity activity);
}
