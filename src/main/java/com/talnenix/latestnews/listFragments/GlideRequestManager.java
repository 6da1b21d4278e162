/*
 * Glide request manager subclass that makes the builders it hands out GlideRequestBuilder
 * instances and passes its options to the superclass as GlideRequestOptions. b(Class) builds the
 * subclass directly. The other builder methods call the superclass and cast the result.
 * p(RequestOptions) converts plain options before handing them on.
 */
package com.talnenix.latestnews.listFragments;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected final void p(RequestOptions requestOptions) {
        // A plain RequestOptions is copied into a new GlideRequestOptions through a(), so super.p
        // receives the subclass in both branches; options that already are GlideRequestOptions
        // pass through as they are.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().a(requestOptions);
        }
        super.p(requestOptions);
    }

    @Override
    public final RequestManager a(RequestOptions requestOptions) {
        // Holds this object's monitor while the superclass applies the options, then returns this
        // instead of any result from the superclass.
        synchronized (this) {
            super.a(requestOptions);
        }
        return this;
    }

    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> b(Class<ResourceType> cls) {
        return new GlideRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public final RequestBuilder c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final RequestBuilder d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final RequestBuilder e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public final RequestBuilder h(Object obj) {
        return (GlideRequestBuilder) super.h(obj);
    }

    @Override
    public final RequestBuilder i() {
        return (GlideRequestBuilder) super.i();
    }

    @Override
    public final RequestBuilder l(Integer num) {
        return (GlideRequestBuilder) super.l(num);
    }

    @Override
    public final RequestBuilder m(String str) {
        return (GlideRequestBuilder) super.m(str);
    }
}
