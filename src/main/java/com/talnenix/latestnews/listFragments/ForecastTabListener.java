package com.talnenix.latestnews.listFragments;

/**
 * Injects the fields of a forecast tab fragment.
 */
public interface ForecastTabListener {
    void injectForecastTab(ForcastFragmentTab fragment);
}
