/*
 * Binds native ad content to views: ratings, secondary text and images. Images go through Glide
 * when its class is present, otherwise through Picasso, and otherwise nothing is loaded.
 * preloadImage fills a shared static bitmap cache and notifies the MediationContainer once that
 * cache holds two entries. On Android 6.0 (API 23) and below, unless a load is forced,
 * displayImage and loadImage show only what that cache holds for the URL, so preloading must come
 * first on those devices.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import ir.tapsell.sdk.nativeads.views.RateStarView;

public abstract class NativeImageLoader {
    /**
     * Capacity is counted in the kilobyte units that sizeOf returns, so the limit is 4194304 KB.
     * The cache is shared by every call in this class and is emptied in full by clearCache.
     */
    private static final LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(4194304) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };


    public static void setRating(View view, float rating) {
        if (view == null) {
            return;
        }


        // Views that are neither a RateStarView nor a RatingBar are left unchanged.
        if (view instanceof RateStarView) {
            RateStarView ratingStar = (RateStarView) view;
            ratingStar.setRate(rating);

        } else if (view instanceof RatingBar) {

            RatingBar ratingBar = (RatingBar) view;
            ratingBar.setRating(rating);
            // Indicator mode makes the RatingBar display-only, so the user cannot change the shown
            // rating.
            ratingBar.setIsIndicator(true);
        }
    }

    public static void setText2(View view, String text2) {
        if (view == null) {
            return;
        }

        // A null text is shown as empty, and the view must be a TextView or the cast below throws
        // ClassCastException.
        if (text2 == null) text2 = "";
        TextView text2Tv = (TextView) view;
        text2Tv.setText(text2);

    }

    private static void loadWithGlide(final ImageView imageView, String url, Drawable placeHolder, boolean forceImageLoad) {
        Logger.debug(false, "NativeUtils", "loadWidthGlide: " + url);
        // On API 23 and below without forceImageLoad, no network request is made. A URL that was
        // not preloaded returns null from the cache, which clears the view's image.
        if (((android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) && !forceImageLoad)) {
            Bitmap bmp = imageCache.get(url);
            imageView.setImageBitmap(bmp);
        } else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext().getApplicationContext()).load(url)
                    .W(placeHolder);

            requestBuilder.diskCacheStrategy(DiskCacheStrategy.d).into(imageView);
        }
    }

    public static void clearCache() {
        imageCache.evictAll();
    }

    private static void loadWithPicasso(final ImageView imageView, String url, Drawable placeHolder, boolean forceImageLoad) {
        Logger.debug(false, "NativeUtils", "loadWidthPicasso: " + url);
        if (((android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) && !forceImageLoad)) {
            Bitmap bmp = imageCache.get(url);
            imageView.setImageBitmap(bmp);
        } else {
            RequestCreator requestCreator = Picasso.get().load(url);
            // Picasso's placeholder is set only when one is given.
            if (placeHolder != null) {
                requestCreator.placeholder(placeHolder);
            }

            requestCreator.into(imageView);
        }
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeHolder, boolean forceImageLoad) {
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }

        // Glide wins when both libraries are present, and with neither the call does nothing.
        if (SdkConfig.isClassAvailable("com.bumptech.glide.Glide")) {
            loadWithGlide(imageView, url, placeHolder, forceImageLoad);
        } else if (SdkConfig.isClassAvailable("com.squareup.picasso.Picasso")) {
            loadWithPicasso(imageView, url, placeHolder, forceImageLoad);
        }
    }

    public static void displayImage(ImageView imageView, String url, Drawable placeHolder, boolean forceImageLoad) {
        loadImage(imageView, url, placeHolder, forceImageLoad);
    }

    public static void preloadImage(final Context context, final String url, final MediationContainer container) {
        if (SdkConfig.isClassAvailable("com.bumptech.glide.Glide")) {
            Glide.with(context)
                    .asBitmap().load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            imageCache.put(url, bitmap);

                            // The count covers every entry in the shared cache, not only this
                            // call's URLs. After two distinct URLs load, the size is 2 and the
                            // container is notified. A third distinct URL makes it 3, so no notice
                            // fires. A repeated URL replaces its entry without raising the size,
                            // so a repeat while the size is 2 notifies again.
                            if (imageCache.snapshot().size() == 2) {
                                container.onAllImagesLoaded();
                            }
                        }
                    });
        } else if (SdkConfig.isClassAvailable("com.squareup.picasso.Picasso")) {
            Picasso.get()
                    .load(url)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            imageCache .put(url, bitmap);

                            if (imageCache.snapshot().size() == 2) {
                                container.onAllImagesLoaded();
                            }
                        }

                        // Failed loads put nothing in the cache and do not notify the container.
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }
}
