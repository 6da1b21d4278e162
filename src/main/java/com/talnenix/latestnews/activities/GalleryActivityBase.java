package com.talnenix.latestnews.activities;

import app.util2.Provider2;

abstract class GalleryActivityBase extends RuntimePermissionsActivity implements Provider2
{
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock;
    private boolean injected;
    
    GalleryActivityBase() {
        this.componentLock = new Object();
        this.injected = false;
        this.J0(new GalleryInjectListener(this));
    }
    
    @Override
    public final Object get2() {
        // Built lazily. Volatile makes the finished manager visible to every thread.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.i();
    }
    
    protected final void injectGalleryActivity() {
        // The flag guards against a second injection when the listener fires again.
        if (!this.injected) {
            this.injected = true;
            ((GalleryInjector)this.get2()).injectGallery((GalleryActivity)this);
        }
    }
}
