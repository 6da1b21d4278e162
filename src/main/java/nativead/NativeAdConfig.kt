/*
 * Keeps no state, because the context is only a constructor parameter and is not stored.
 */
package nativead

import android.content.Context

class NativeAdConfig(context: Context)
