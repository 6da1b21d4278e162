/*
 * Injection entry point that supplies a PeopleActivity's dependencies.
 */
package com.talnenix.latestnews.peopleTalk;

public abstract interface PeopleActivityComponent
{
  public abstract void injectPeopleActivity(PeopleActivity peopleActivity);
}
