/*
 * Injection method that SearchBaseActivity.injectActivity calls after casting its generated
 * component to this type.
 */
package com.talnenix.latestnews.search;

public interface FindActivityEntryPoint {
   void inject(FindActivity activity);
}
