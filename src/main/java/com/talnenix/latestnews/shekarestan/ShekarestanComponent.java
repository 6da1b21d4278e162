package com.talnenix.latestnews.shekarestan;

/**
 * injectShekarestan casts the result of generatedComponent() to this type, so that object must
 * implement it.
 */
public interface ShekarestanComponent {
    void injectShekarestanActivity(ShekarestanActivity activity);
}
