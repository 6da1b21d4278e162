package com.talnenix.latestnews.otherActivities;

/**
 * DefaultActivityBase casts its component to this type to inject DefaultActivity.
 */
public interface DefaultActivityComponent {
    void injectDefaultActivity(DefaultActivity activity);
}
