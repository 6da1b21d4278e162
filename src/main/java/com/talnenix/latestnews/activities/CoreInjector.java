/*
 * Method the generated component implements to inject a CoreActivity.
 */
package com.talnenix.latestnews.activities;

public interface CoreInjector
{
    void injectCore(final CoreActivity p0);
}
