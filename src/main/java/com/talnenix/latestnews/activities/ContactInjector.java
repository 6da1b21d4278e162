/*
 * Method the generated component implements to inject a ContactActivity's fields.
 */
package com.talnenix.latestnews.activities;

public interface ContactInjector
{
    void injectContact(final ContactActivity p0);
}
