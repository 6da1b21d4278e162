/*
 * Injection entry point that fills a StateActivity's dependencies.
 */
package com.talnenix.latestnews.otherActivities;

public abstract interface StateActivityComponent
{
  public abstract void injectStateActivity(StateActivity stateActivity);
}
