/*
 * Sends each tracking URL through the network layer and logs it with the ad id and event name; a
 * null type or item is logged as null.
 */
package app.tracking

import addata.AdInfo
import adevents.AdEvents
import logging.AppLog
import network.NetworkLayer

class TrackingEventSender(
    private val networkLayer: NetworkLayer
) : AdTrackingSink {
    override fun track(type: AdEvents.TrackingEventType?, item: AdInfo?, urls: List<String>) {
        for (url in urls) {
            AppLog.Logger.log("Sending tracking, Ad: ${item?.id}, event: ${type?.name}, url : $url")
            networkLayer.send(url)
        }
    }
}
