/*
 * Registers polymorphic JSON adapters on the shared Moshi builder, which
 * MediatorInitializer.preInitialize calls through moshi.configure. Each adapter picks a subtype
 * from a discriminator field: "jsonType" for ad options and both ad network config hierarchies,
 * "adType" for waterfall responses, "state" for impression reports, and "type" for reports. Each
 * label maps to exactly one subtype. Subtypes added with addObjectSubtype stand for singleton
 * objects, and subtypes added with addSubtype for classes.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import com.squareup.moshi.Moshi
import ir.tapsell.utils.PolymorphicRegistry

object PolymorphicTypeRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(jsonBuilder: Moshi.Builder) {
        // All AdOptions labels map to singleton objects except NATIVE, which is a class.
        // AdOptions.Default is registered as the fallback value; no other hierarchy here registers
        // one.
        jsonBuilder.add(PolymorphicRegistry.of(AdOptions::class.java, "jsonType").apply {
            addObjectSubtype(AdOptions.Manual, "REWARDED")
            addObjectSubtype(AdOptions.Hidden, "INTERSTITIAL")
            addObjectSubtype(AdOptions.Empty, "APP_OPEN")
            addObjectSubtype(AdOptions.Disabled, "BANNER")
            addSubtype(AdOptions.Native::class.java, "NATIVE")
            addObjectSubtype(AdOptions.Auto, "PRE_ROLL")
            setDefaultValue(AdOptions.Default)
        })
        jsonBuilder.add(PolymorphicRegistry.of(AdNetworkAdConfig::class.java, "jsonType").apply {
            addSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
            addSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
            addSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
            addSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
            addSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
            addSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        })
        jsonBuilder.add(PolymorphicRegistry.of(RawAdNetworkAdConfig::class.java, "jsonType").apply {
            addSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
            addSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
            addSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
            addSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
            addSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
            addSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
        })
        // Only five labels are mapped for waterfall responses, and APP_OPEN is not among them.
        jsonBuilder.add(PolymorphicRegistry.of(WaterfallResponse::class.java, "adType").apply {
            addSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
            addSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
            addSubtype(WaterfallResponse.Banner::class.java, "BANNER")
            addSubtype(WaterfallResponse.Native::class.java, "NATIVE")
            addSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
        })
        // Impression has its own adapter keyed by "state", and it is also the IMPRESSION subtype
        // of Report below. A report with that type is therefore resolved further by its state
        // field.
        jsonBuilder.add(PolymorphicRegistry.of(Report.Impression::class.java, "state").apply {
            addSubtype(Report.Impression.Initial::class.java, "INITIAL")
            addSubtype(Report.Impression.Verified::class.java, "VERIFIED")
            addSubtype(Report.Impression.Failed::class.java, "FAILED")
            addSubtype(Report.Impression.Closed::class.java, "CLOSED")
            addSubtype(Report.Impression.Clicked::class.java, "CLICKED")
            addSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
        })

        jsonBuilder.add(PolymorphicRegistry.of(Report::class.java, "type").apply {
            addSubtype(Report.Fill::class.java, "FILL")
            addSubtype(Report.Refill::class.java, "REFILL")
            addSubtype(Report.Impression::class.java, "IMPRESSION")
            addSubtype(Report.Revenue::class.java, "REVENUE")
        })
    }
}
