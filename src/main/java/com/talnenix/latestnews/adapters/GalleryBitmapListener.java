/*
 * Glide callback for one gallery page load. On either outcome it hides the owning adapter's
 * progress view, and on success it also records the bitmap and its url in the adapter's static
 * lists.
 */
package com.talnenix.latestnews.adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class GalleryBitmapListener implements RequestListener<Bitmap> {

    final GalleryPagerAdapter owner;

    GalleryBitmapListener(GalleryPagerAdapter owner) {
        this.owner = owner;
    }

    // Load failed
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        owner.progressView.setVisibility(View.GONE);
        // Returning false lets Glide carry on normally, so the error drawable from the request
        // options still appears.
        return false;
    }

    // Resource ready: remember the bitmap once per url
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        // Urls are compared as text, so loading the same url again adds no second bitmap.
        if (!GalleryPagerAdapter.loadedUrls.contains(String.valueOf(model))) {
            GalleryPagerAdapter.loadedBitmaps.add(bitmap);
            GalleryPagerAdapter.loadedUrls.add(String.valueOf(model));
        }
        owner.progressView.setVisibility(View.GONE);
        return false;
    }
}
