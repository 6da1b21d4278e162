package com.talnenix.latestnews.home;

import com.talnenix.latestnews.AppContext;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Returns the looked-up string, or the given fallback on IOException or g6.c_2. Other exceptions
 * still propagate.
 */
public final class FallbackStringCallable implements Callable {
    public final String fallback;

    @Override
    public final Object call() {
        try {
            return x5.a_2.a(AppContext.context).a();
        } catch (IOException | g6.c_2 e) {
            return this.fallback;
        }
    }

    public FallbackStringCallable(String str) {
        this.fallback = str;
    }
}
