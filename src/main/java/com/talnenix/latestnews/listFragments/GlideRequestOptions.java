/*
 * Glide options subclass whose overrides forward to the superclass and cast back to
 * GlideRequestOptions, doing on the options side what GlideRequestBuilder does for builders.
 * GlideRequestManager.p(RequestOptions) converts plain options into this type through
 * a(BaseRequestOptions). A few overrides differ from plain forwarding: T() goes through U, O()
 * returns this, j() throws, and clone() forwards to e_5.
 */
package com.talnenix.latestnews.listFragments;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    /**
     * Calls this class's own U with Integer.MIN_VALUE for both width and height, so T() returns
     * whatever U returns for that pair.
     */
    @Override
    public final BaseRequestOptions T() {
        return (GlideRequestOptions) U(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Drops the superclass's return value and returns this, so unlike the other overrides there is
     * no cast that could fail.
     */
    @Override
    public final BaseRequestOptions O() {
        super.O();
        return this;
    }

    @Override
    public final BaseRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public final BaseRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public final BaseRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    /**
     * T() above reaches the superclass through this method, with both arguments set to
     * Integer.MIN_VALUE.
     */
    @Override
    public final BaseRequestOptions U(int width, int height) {
        return (GlideRequestOptions) super.U(width, height);
    }

    @Override
    public final BaseRequestOptions V(int value) {
        return (GlideRequestOptions) super.V(value);
    }

    @Override
    public final BaseRequestOptions W(Drawable drawable) {
        return (GlideRequestOptions) super.W(drawable);
    }

    @Override
    public final BaseRequestOptions X(Priority priority) {
        return (GlideRequestOptions) super.X(priority);
    }

    @Override
    public final BaseRequestOptions b0(Option option, Object obj) {
        return (GlideRequestOptions) super.b0(option, obj);
    }

    @Override
    public final BaseRequestOptions c0(Key key) {
        return (GlideRequestOptions) super.c0(key);
    }

    @Override
    public final BaseRequestOptions d0() {
        return (GlideRequestOptions) super.d0();
    }

    @Override
    public final BaseRequestOptions e0(Resources.Theme theme) {
        return (GlideRequestOptions) super.e0(theme);
    }

    @Override
    public final BaseRequestOptions f0(Transformation transformation) {
        return (GlideRequestOptions) super.f0(transformation);
    }

    @Override
    public final BaseRequestOptions g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions i(int value) {
        return (GlideRequestOptions) super.i(value);
    }

    // Not supported by this options type.
    @Override
    public final BaseRequestOptions j() {
        // throw null raises a NullPointerException, so every caller of j() gets that exception and
        // no return value.
        throw null;
    }

    @Override
    public final BaseRequestOptions j0() {
        return (GlideRequestOptions) super.j0();
    }

    @Override
    public final BaseRequestOptions k(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.k(decodeFormat);
    }

    /**
     * Declared to return GlideRequestOptions, so new GlideRequestOptions().a(other) in
     * GlideRequestManager.p yields this type directly, with the settings of other applied through
     * super.a.
     */
    @Override
    public final GlideRequestOptions a(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final BaseRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final BaseRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    /**
     * Returns super.e_5() cast to this class, the same path as e_5() below, so clone() and e_5()
     * give the same kind of result.
     */
    @Override
    public final Object clone() {
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public final BaseRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public final BaseRequestOptions e_5() {
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public final BaseRequestOptions f(Class cls) {
        return (GlideRequestOptions) super.f(cls);
    }
}
