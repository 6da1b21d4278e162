package com.talnenix.latestnews.worldCup.detailMatch;

/**
 * The component returned by InjectableActivity.generatedComponent() is cast to this type to inject
 * the activity.
 */
public interface ActivityInjector {
    void inject(DetailMatchActivity ms);
}
