/*
 * Method the generated component implements to inject a GalleryActivity's fields.
 */
package com.talnenix.latestnews.activities;

public interface GalleryInjector
{
    void injectGallery(final GalleryActivity p0);
}
