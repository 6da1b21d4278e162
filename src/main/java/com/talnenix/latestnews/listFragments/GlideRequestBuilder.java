/*
 * Glide request builder subclass whose overrides each forward to a superclass method and cast the
 * result to GlideRequestBuilder. The declared return types stay those of Glide, so each cast adds
 * a runtime check rather than a narrower type. If the superclass returns an object of another
 * class, the call fails with ClassCastException. Most overrides forward to the method with the
 * same name; a, e_5 and clone are the exceptions, as noted below. GlideRequestManager.b(Class)
 * creates the instances.
 */
package com.talnenix.latestnews.listFragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Package-private, so builders come from code in this package, such as
     * GlideRequestManager.b(Class), which passes itself as the request manager.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final BaseRequestOptions P() {
        return (GlideRequestBuilder) super.P();
    }

    @Override
    public final BaseRequestOptions Q() {
        return (GlideRequestBuilder) super.Q();
    }

    @Override
    public final BaseRequestOptions R() {
        return (GlideRequestBuilder) super.R();
    }

    /**
     * Passes width and height through unchanged, with no range check here, so any int, negative
     * included, reaches the superclass.
     */
    @Override
    public final BaseRequestOptions U(int width, int height) {
        return (GlideRequestBuilder) super.U(width, height);
    }

    @Override
    public final BaseRequestOptions V(int value) {
        return (GlideRequestBuilder) super.V(value);
    }

    @Override
    public final BaseRequestOptions W(Drawable drawable) {
        return (GlideRequestBuilder) super.W(drawable);
    }

    @Override
    public final BaseRequestOptions X(Priority priority) {
        return (GlideRequestBuilder) super.X(priority);
    }

    @Override
    public final BaseRequestOptions b0(Option option, Object obj) {
        return (GlideRequestBuilder) super.b0(option, obj);
    }

    @Override
    public final BaseRequestOptions c0(Key key) {
        return (GlideRequestBuilder) super.c0(key);
    }

    @Override
    public final BaseRequestOptions d0() {
        return (GlideRequestBuilder) super.d0();
    }

    @Override
    public final BaseRequestOptions e0(Resources.Theme theme) {
        return (GlideRequestBuilder) super.e0(theme);
    }

    @Override
    public final BaseRequestOptions f0(Transformation transformation) {
        return (GlideRequestBuilder) super.f0(transformation);
    }

    @Override
    public final BaseRequestOptions g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.g(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions i(int value) {
        return (GlideRequestBuilder) super.i(value);
    }

    @Override
    public final BaseRequestOptions j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final BaseRequestOptions j0() {
        return (GlideRequestBuilder) super.j0();
    }

    /**
     * From here through u0 the declared return type is RequestBuilder instead of
     * BaseRequestOptions; the cast still checks that the object is this subclass.
     */
    @Override
    public final RequestBuilder k0(RequestListener requestListener) {
        return (GlideRequestBuilder) super.k0(requestListener);
    }

    /**
     * Forwards to super.l0_3. a(BaseRequestOptions) below routes to this same superclass method,
     * so both names give the same result for the same options.
     */
    @Override
    public final RequestBuilder l0_3(BaseRequestOptions baseRequestOptions) {
        return (GlideRequestBuilder) super.l0_3(baseRequestOptions);
    }

    @Override
    public final RequestBuilder n0_3() {
        return (GlideRequestBuilder) super.n0_3();
    }

    @Override
    public final RequestBuilder r0(RequestListener requestListener) {
        return (GlideRequestBuilder) super.r0(requestListener);
    }

    @Override
    public final RequestBuilder s0(Integer num) {
        return (GlideRequestBuilder) super.s0(num);
    }

    @Override
    public final RequestBuilder t0(Object obj) {
        return (GlideRequestBuilder) super.t0(obj);
    }

    @Override
    public final RequestBuilder u0(String str) {
        return (GlideRequestBuilder) super.u0(str);
    }

    /**
     * Calls super.l0_3, not super.a, so a call to a(options) takes the same superclass path as
     * l0_3(options).
     */
    @Override
    public final BaseRequestOptions a(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.l0_3(options);
    }

    @Override
    public final BaseRequestOptions d() {
        return (GlideRequestBuilder) super.d();
    }

    /**
     * Forwards to super.n0_3 rather than super.e_5, so it gives the same result as n0_3() above.
     */
    @Override
    public final BaseRequestOptions e_5() {
        return (GlideRequestBuilder) super.n0_3();
    }

    /**
     * Also returns super.n0_3(), so clone() matches e_5() and n0_3(); the object is cast but is
     * still declared as Object.
     */
    @Override
    public final Object clone() {
        return (GlideRequestBuilder) super.n0_3();
    }

    @Override
    public final BaseRequestOptions f(Class cls) {
        return (GlideRequestBuilder) super.f(cls);
    }
}
