package com.talnenix.latestnews.otherActivities;

/**
 * AboutActivityBase casts its component to this type to inject AboutActivity.
 */
public interface AboutActivityComponent {
    void injectAboutActivity(AboutActivity activity);
}
