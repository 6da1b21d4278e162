/*
 * Type AkaskhooneBaseFragment casts its component to, then calls inject once per fragment.
 */
package com.talnenix.latestnews.akaskhoone;

public interface AkaskhooneListFragmentInjector {

    void inject(AkaskhooneListFragment fragment);
}
