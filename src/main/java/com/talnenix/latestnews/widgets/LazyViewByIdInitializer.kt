package com.talnenix.latestnews.widgets

import android.view.View

/**
 * Looks the view up by [id] on first access, without synchronization.
 */
fun <T : View> View.lazyViewById(id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }
