/*
 * Contract the generated component implements to fill an AkasSendActivity's dependencies.
 */
package com.talnenix.latestnews.activities;

public interface AkasSendInjector
{
    void injectAkasSend(final AkasSendActivity p0);
}
