package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportQueue

/**
 * A filled ad as handed to an adapter for showing: its fill info and the queue its impression
 * reports go to.
 */
abstract class AbstractAdEvent internal constructor(
    val fillInfo: AdFillInfo,
    internal val reporter: ReportQueue
)
