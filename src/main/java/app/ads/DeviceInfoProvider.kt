package app.ads

import android.content.Context

/**
 * Source of the device details (brand, model, language) sent with a user id request; they are
 * read from Build and Locale.
 */
class DeviceInfoProvider(val context: Context)
