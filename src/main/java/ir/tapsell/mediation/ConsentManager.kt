package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import app.ads.PackageInfoHelper
import app.consent.ConsentStatus

import gdpr.ConsentRequestHandler
import gdpr.ConsentStorage
import logging2.Logger2

/**
 * Specifies consent status and request user consent.
 */
internal class ConsentManager(
        private val context: Context,
        repository: AdNetworkConfigRepository,
        internal val consentStore: ConsentStorage,
        private val applicationInfoHelper: PackageInfoHelper,
) {
    /**
     * Lazy, so the installer is queried at most once, on the first consent check that needs it.
     */
    private val lazyInstallInfo: Lazy<Boolean> =
        lazy { applicationInfoHelper.isInstalledFromPlayStore() }

    init {
        //Store its installer package name
        applicationInfoHelper.getOwnInstallerPackageName()?.let {
            app.consent.ConsentManager.installer = it
            Logger2.logger.warn("Mediator", "Installation source: $it")
        }
    }


    /**
     * Resolves the given consent status against the installation source and, where needed,
     * the stored consent status.
     */
    fun needsConsent(status: ConsentStatus): Boolean {
        return when (status) {
            // Approval needs consent regardless of installation source.
            ConsentStatus.APPROVED -> true

            // Rejection still needs consent only outside Play Store installs.
            ConsentStatus.REJECTED -> !lazyInstallInfo.value

            // Falls back to the stored consent status, treating an unset one as false.
            ConsentStatus.UNKNOWN -> {
                if (!lazyInstallInfo.value) {
                    true
                } else {
                    Logger2.logger.trace("Mediator", "fetchConsentStatus")
                    // The stored int indexes the enum values, so an out-of-range value throws
                    // ArrayIndexOutOfBoundsException. A null value counts as false.
                    ConsentStatus.values()[consentStore.consentStatus].value ?: false
                }
            }
        }
    }

    /**
     * Gives the activity to each ad network's consent handler, so that each ad network can
     * create its own consent form.
     */
    fun requestConsent(activity: Activity, publisherId: Boolean) {
        AdNetworkDescriptors.descriptors.forEach {
            val classHandler = try {
                // A missing gdprClass becomes an empty name, which throws ClassNotFoundException.
                // The network is then skipped.
                Class.forName(it.gdprClass ?: "")
            } catch (ignored: ClassNotFoundException) {
                null
            }

            val consentHandler = try {
                // The first constructor with any parameters is given only the context. A
                // mismatched signature throws and is logged, and that network is skipped.
                val constructor = classHandler?.constructors?.find { method ->
                    method.parameterTypes.isNotEmpty()
                }
                val consentRequestHandler = constructor?.newInstance(context)
                        ?: classHandler?.newInstance()
                // A class that is not a ConsentRequestHandler yields null and is skipped without
                // logging.
                consentRequestHandler as? ConsentRequestHandler
            } catch (t: Exception) {
                Logger2.logger.logThrowable("Tapsell", t)
                null
            }

            // Failures are isolated per network, so one broken handler does not stop the rest.
            consentHandler?.onRequestConsent(activity, publisherId)
        }
    }
}
