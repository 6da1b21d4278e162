package com.talnenix.latestnews.weather;

/**
 * The component returned by generatedComponent() must implement this, or the cast in injectFindCity
 * throws ClassCastException.
 */
public interface FindCityInjector {
    void injectFindCity(FindCityActivity activity);
}
