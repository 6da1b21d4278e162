package com.talnenix.latestnews.otherActivities;

/**
 * ForYouActivityBase casts its component to this type to inject ForYouActivity.
 */
public interface ForYouActivityComponent {
    void injectForYouActivity(ForYouActivity activity);
}
