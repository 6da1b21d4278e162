/*
 * Receives a GeneralNewsListFragment; HiltGeneralNewsFragmentBase calls it once on attach.
 */
package com.talnenix.latestnews.listFragments;

public interface FragmentInjector {
    void inject(GeneralNewsListFragment generalNewsListFragment);
}
