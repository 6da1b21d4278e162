/*
 * Method the generated component implements to inject a LatestPricesActivity.
 */
package com.talnenix.latestnews.activities;

public interface LatestPricesInjector
{
    void injectLatestPrices(final LatestPricesActivity p0);
}
