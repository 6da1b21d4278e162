package com.talnenix.latestnews.weather;

/**
 * The component returned by generatedComponent() must implement this, or injectWeather's cast
 * throws ClassCastException.
 */
public interface WeatherInjector {
    void injectWeather(WeatherActivity activity);
}
