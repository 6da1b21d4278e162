/*
 * Provides GalleryActivity with a Hilt activity component created lazily and injects its fields
 * exactly once. A GalleryInjectListener added in the constructor starts that step when the
 * activity's context becomes available.
 */
package com.talnenix.latestnews.activities;

import dagger.hilt.internal.GeneratedComponentManager;

abstract class GalleryActivityBase extends RuntimePermissionsActivity implements GeneratedComponentManager<Object>
{
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock;
    private boolean injected;
    
    GalleryActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new GalleryInjectListener(this));
    }
    
    @Override
    public final Object generatedComponent() {
        // Both null checks around the lock, together with the volatile field, make concurrent
        // first calls create a single manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
    
    protected final void injectGalleryActivity() {
        // The flag turns later calls into no-ops, and the cast requires a GalleryActivity.
        if (!this.injected) {
            this.injected = true;
            ((GalleryInjector)this.generatedComponent()).injectGallery((GalleryActivity)this);
        }
    }
}
