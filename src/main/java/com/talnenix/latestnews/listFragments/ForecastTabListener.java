package com.talnenix.latestnews.listFragments;

/**
 * A single callback that receives the forecast tab fragment.
 */
public interface ForecastTabListener {
    void accept(ForcastFragmentTab fragment);
}
