package com.talnenix.latestnews.sport;

/**
 * injectMembers casts generatedComponent()'s result to this type. If the result does not implement
 * it, injection throws ClassCastException.
 */
public interface SportActivityInjector {
    void injectSportActivity(SportActivity SportActivity);
}
