/*
 * An ad event for a fill request that also exposes its VastListener as callback.
 */
package ir.tapsell.mediation

import ad.VastListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.ReportQueue

class AdFillRequest internal constructor(info: AdFillInfo , val callback:VastListener, reporter:ReportQueue):
    AbstractAdEvent(info, reporter)
