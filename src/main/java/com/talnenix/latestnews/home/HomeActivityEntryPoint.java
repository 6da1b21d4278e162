/*
 * Injection entry point that HiltHomeActivity.inject() casts the activity component to.
 */
package com.talnenix.latestnews.home;

public interface HomeActivityEntryPoint {
    void injectActivity(HomeActivity activity);
}
