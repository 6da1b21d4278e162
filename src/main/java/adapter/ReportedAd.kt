package adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report

abstract class ReportedAd(
    fillInfo: AdFillInfo,
    reporter: ir.tapsell.mediation.report.a_2,
) : ir.tapsell.mediation.z0_2(fillInfo, reporter),
    AdListener {
    /**
     * Constructing any subclass files the initial impression at once, before any load or click
     * callback arrives.
     */
    init {
        reporter.a(
            Report.Impression.Initial(
                fillInfo.a,
                fillInfo.c,
                fillInfo.b,
                ir.tapsell.a_2.b(reporter.c),
                fillInfo.h,
                fillInfo.e,
                fillInfo.f,
                fillInfo.g,
                reporter.e.a(),
                PrivacySettings.a_2.a(),
            ),
        )
    }

    /**
     * Reports a verified impression.
     */
    final override fun onAdLoaded() {
        // Same fields as the initial report; only the report type differs. Each call files another
        // report, as nothing here deduplicates.
        val reporter = b
        val fillInfo = a
        reporter.a(
            Report.Impression.Verified(
                fillInfo.a,
                fillInfo.c,
                fillInfo.b,
                ir.tapsell.a_2.b(reporter.c),
                fillInfo.h,
                fillInfo.e,
                fillInfo.f,
                fillInfo.g,
                reporter.e.a(),
                PrivacySettings.a_2.a(),
            ),
        )
    }

    /**
     * Reports a click on the ad.
     */
    final override fun onAdClicked() {
        // Every click files its own report, so repeated clicks are not merged here.
        val reporter = b
        val fillInfo = a
        reporter.a(
            Report.Impression.Clicked(
                fillInfo.a,
                fillInfo.c,
                fillInfo.b,
                ir.tapsell.a_2.b(reporter.c),
                fillInfo.h,
                fillInfo.e,
                fillInfo.f,
                fillInfo.g,
                reporter.e.a(),
                PrivacySettings.a_2.a(),
            ),
        )
    }

    /**
     * Concrete variant adding no behaviour; it combines the reporting base with the plain
     * listener.
     */
    class ReporterAd(
        fillInfo: AdFillInfo,
        reporter: ir.tapsell.mediation.report.a_2,
    ) : ReportedAd(fillInfo, reporter),
        AdListener.PlainListener
}
