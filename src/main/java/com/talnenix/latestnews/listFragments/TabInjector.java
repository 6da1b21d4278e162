/*
 * Holds a no-argument inject(), which HiltListTabFragmentBase calls once on the first attach.
 */
package com.talnenix.latestnews.listFragments;

public interface TabInjector {
    void inject();
}
