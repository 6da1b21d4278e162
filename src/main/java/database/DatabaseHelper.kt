package database

import app.sdk.TapsellStorage

/**
 * The Core component's handle on the SDK's persistent store ("tapsell_store").
 */
class DatabaseHelper(val storage: TapsellStorage)
