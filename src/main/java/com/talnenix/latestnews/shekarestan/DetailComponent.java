package com.talnenix.latestnews.shekarestan;

/**
 * injectDetail casts the result of generatedComponent() to this type, so that object must implement
 * it.
 */
public interface DetailComponent {
    void injectDetailActivity(ShekarestanDetailActivity activity);
}
