package ir.tapsell.mediation

import android.os.Bundle
import app.ads.PackageInfoHelper

/**
 * Reads the app's manifest meta-data (application-level).
 */
class ManifestReader(private val applicationInfoHelper: PackageInfoHelper) {
    val metaData: Bundle?
        get() = applicationInfoHelper.getMetaData()
}
