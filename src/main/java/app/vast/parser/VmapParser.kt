/*
 * Builds a VmapDocument from an XmlPullParser that must already be on the vmap:VMAP start tag.
 * parse walks the document once. It opens an AdBreak on each vmap:AdBreak start tag, attaches the
 * tracking events and ad source found after it, and keeps the break when its end tag arrives.
 * Helpers read tracking events, ad sources and tag URIs through to their end tags, and inline VAST
 * is handed to the VAST parser. Breaks are then numbered by time offset, and pull-parser or I/O
 * errors surface as ParseException code 1002.
 */
package app.vast.parser

import errors.ParseException
import model.AdBreak
import model.AdSource
import model.AdTagUri
import model.VmapDocument
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import tracking.AdEvents
import app.util3.AppUtils
import vast.VastDocument

class VmapParser(
    parser: XmlPullParser,
    vastParser: VastXmlParser
) : Parser<VmapDocument> {

    private val parser: XmlPullParser = parser
    private val vastParser: Parser<VastDocument> = vastParser

    /**
     * Collects each vmap:Tracking child as an AdEvents with its event attribute and text, and
     * skips any other child with its subtree. The loop ends when the parser reaches the
     * vmap:TrackingEvents end tag. Example: <vmap:Tracking event="start"> u </vmap:Tracking> gives
     * event "start", value "u".
     */
    private fun parseTrackingEvents(parser: XmlPullParser): ArrayList<AdEvents> {
        val lParser = this.parser
        parser.require(XmlPullParser.START_TAG, null, "vmap:TrackingEvents")
        parser.nextTag()
        val eventsList = ArrayList<AdEvents>()

        while (lParser.name != "vmap:TrackingEvents") {
            if (lParser.eventType == XmlPullParser.START_TAG) {
                if (lParser.name == "vmap:Tracking") {
                    val eventName = parser.getAttributeValue(null, "event")
                    // Text content is trimmed; a Tracking element without text gets a null value
                    val eventValue = if (parser.next() == XmlPullParser.TEXT) {
                        val text = parser.text?.trim() ?: ""
                        // Moves onto the Tracking end tag, so the loop's next() steps past it.
                        parser.nextTag()
                        text
                    } else {
                        null
                    }

                    eventsList.add(AdEvents().apply {
                        event = eventName
                        value = eventValue
                    })
                } else {
                    if (lParser.eventType != XmlPullParser.START_TAG) {
                        throw IOException("${lParser.eventType} not of type start tag")
                    }
                    // Depth-counted skip: level reaches 0 on the matching end tag of the skipped
                    // element.
                    var level = 1
                    while (level != 0) {
                        when (lParser.next()) {
                            XmlPullParser.START_TAG -> level++
                            XmlPullParser.END_TAG -> level--
                        }
                    }
                }
            }
            lParser.next()
        }
        parser.require(XmlPullParser.END_TAG, null, "vmap:TrackingEvents")
        return eventsList
    }

    /**
     * Fills an AdSource from the children of vmap:AdSource. AdTagURI, with or without the vmap:
     * prefix, sets tagUri. vmap:VASTAdData or VASTData move onto the inner element and hand the
     * whole xmlContent string to the VAST parser. The loop stops on the vmap:AdSource end tag,
     * which require then checks.
     */
    private fun parseAdSource(parser: XmlPullParser, xmlContent: String): AdSource {
        val lParser = this.parser
        parser.require(XmlPullParser.START_TAG, null, "vmap:AdSource")

        val adSource = AdSource()
        // Attributes are read but not stored
        AppUtils.getBooleanAttribute(parser, "allowMultipleAds")
        AppUtils.getBooleanAttribute(parser, "followRedirects")
        AppUtils.getAttribute(parser, "id")

        lParser.nextTag()
        while (lParser.name != "vmap:AdSource") {
            if (lParser.eventType == XmlPullParser.START_TAG) {
                val found = when (lParser.name) {
                    "vmap:AdTagURI" -> {
                        adSource.tagUri = parseAdTagUri(lParser, "vmap:AdTagURI")
                        true
                    }
                    "AdTagURI" -> {
                        adSource.tagUri = parseAdTagUri(lParser, "AdTagURI")
                        true
                    }
                    "vmap:VASTAdData" -> {
                        lParser.nextTag() // Advance to VAST start tag
                        adSource.vastDocument = vastParser.parse(xmlContent) // VAST parsing
                        true
                    }
                    "VASTData" -> {
                        lParser.nextTag()
                        adSource.vastDocument = vastParser.parse(xmlContent)
                        true
                    }
                    else -> false
                }

                if (!found) {
                    // Skip unmatched children
                    if (lParser.eventType != XmlPullParser.START_TAG) {
                        throw IOException("${lParser.eventType} not of type start tag")
                    }
                    var level = 1
                    while (level != 0) {
                        when (lParser.next()) {
                            XmlPullParser.START_TAG -> level++
                            XmlPullParser.END_TAG -> level--
                        }
                    }
                }
            }
            lParser.next()
        }

        parser.require(XmlPullParser.END_TAG, null, "vmap:AdSource")
        return adSource
    }

    /**
     * Requires the rootTag start tag, reads templateType without keeping it, and stores the
     * element's text as uri. The closing require throws XmlPullParserException unless the parser
     * now sits on the rootTag end tag.
     */
    private fun parseAdTagUri(parser: XmlPullParser, rootTag: String): AdTagUri {
        val adTagUri = AdTagUri().apply {
            parser.require(XmlPullParser.START_TAG, null, rootTag)
            AppUtils.getAttribute(parser, "templateType")
        }

        adTagUri.uri = AppUtils.readTextContent(parser) // Read CDATA/Text
        parser.require(XmlPullParser.END_TAG, null, rootTag)
        return adTagUri
    }

    /**
     * Reads only attributes of the vmap:AdBreak start tag and does not move the parser, so the
     * break's children are met by parse's loop. breakType, breakId and repeatAfter are read and
     * dropped; timeOffset is kept.
     */
    private fun parseAdBreak(parser: XmlPullParser): AdBreak {
        parser.require(XmlPullParser.START_TAG, null, "vmap:AdBreak")

        val adBreak = AdBreak().apply {
            AppUtils.getAttribute(parser, "breakType")
            timeOffset = AppUtils.getAttribute(parser, "timeOffset")

            // Offsets in hh:mm:ss(.fff) form are converted; any other offset becomes Float.MAX_VALUE
            offsetSeconds = when (timeOffset) {
                "start", "0%" -> 0f
                else -> {
                    // Example: "00:00:15" or "01:02:03.500" matches and goes through
                    // parseSubtitleTime. "end" or "50%" gives Float.MAX_VALUE, which is later than
                    // any finite offset.
                    if (timeOffset?.matches(Regex("\\d+:\\d{2}:\\d{2}(.\\d+)?")) == true) {
                        AppUtils.parseSubtitleTime(timeOffset!!).toFloat()
                    } else {
                        Float.MAX_VALUE
                    }
                }
            }

            AppUtils.getAttribute(parser, "breakId")
            AppUtils.getAttribute(parser, "repeatAfter")
        }

        return adBreak
    }

    /**
     * Only breaks whose end tag is reached join the list; an empty list leaves adBreaks null.
     */
    override fun parse(xmlString: String): VmapDocument {
        val lParser = parser
        try {
            parser.require(XmlPullParser.START_TAG, null, "vmap:VMAP") // VMAP document parsing

            val document = VmapDocument().apply {
                version = parser.getAttributeValue(null, "version")
            }

            parser.next()

            val adBreakList = ArrayList<AdBreak>()

            var event = lParser.eventType
            var currentAdBreak: AdBreak? = null
            // Stops on the vmap:VMAP end tag; events without a tag name, such as text, keep the
            // loop going.
            while (lParser.name != "vmap:VMAP") {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        when (lParser.name) {
                            "vmap:AdBreak" -> currentAdBreak = parseAdBreak(lParser)
                            "vmap:TrackingEvents" -> {
                                // Children attach to the most recently opened break. With none
                                // open, the safe-call assignment does not evaluate
                                // parseTrackingEvents, and the element's children are then met by
                                // this loop.
                                currentAdBreak?.trackingEvents = parseTrackingEvents(lParser)
                                if (currentAdBreak != null) {
                                    // Groups values by event type in first-seen order. Example:
                                    // two "start" entries with values a and b give start → [a, b].
                                    // Entries whose name fromName does not map, or whose value is
                                    // null, are dropped.
                                    val temp = LinkedHashMap<AdEvents.TrackingEventType, ArrayList<String>>()
                                    currentAdBreak.trackingEvents?.forEach {
                                        val eventType = it.event?.let { name -> AdEvents.TrackingEventType.fromName(name) }
                                        val value = it.value
                                        if (eventType != null && value != null) {
                                            temp.getOrPut(eventType) { ArrayList() }.add(value)
                                        }
                                    }
                                    currentAdBreak.trackingEventsByType = temp
                                }
                            }
                            "vmap:AdSource" -> {
                                // The full xmlString goes along so parseAdSource can pass it to
                                // the VAST parser.
                                currentAdBreak?.adSource = parseAdSource(lParser, xmlString)
                            }
                            else -> {
                                // Unknown elements are skipped with their whole subtree using the
                                // same depth count.
                                if (lParser.eventType != XmlPullParser.START_TAG) {
                                    throw IOException("${parser.eventType} not of type start tag")
                                }
                                var level = 1
                                while (level != 0) {
                                    when (lParser.next()) {
                                        XmlPullParser.START_TAG -> level++
                                        XmlPullParser.END_TAG -> level--
                                    }
                                }
                            }
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        // currentAdBreak is never cleared; the next vmap:AdBreak start tag
                        // replaces it.
                        if (lParser.name == "vmap:AdBreak" && currentAdBreak != null) {
                            adBreakList.add(currentAdBreak)
                        }
                    }
                }
                event = lParser.next()
            }

            // Breaks with the same time offset share a position; numbering starts at 0 when a "start" break exists, else at 1
            var currentPosition: Int
            if (adBreakList.any { it.timeOffset == "start" }) {
                currentPosition = 0
            } else {
                currentPosition = 1
            }
            // prev starts as the first break, so that break never increments. Offsets start,
            // start, 00:10:00, end give positions 0, 0, 1, 2. Without a start break, 00:05:00,
            // 00:05:00, 00:10:00 give 1, 1, 2. Only neighbouring equal offsets share a number.
            var prev: AdBreak? = adBreakList.firstOrNull()

            adBreakList.forEach { adBreak ->
                if (prev?.timeOffset != adBreak.timeOffset) {
                    currentPosition++
                }
                adBreak.position = currentPosition
                prev = adBreak
            }

            document.adBreaks = if (adBreakList.size > 0) adBreakList else null

            parser.require(XmlPullParser.END_TAG, null, "vmap:VMAP")
            return document
        } catch (e: XmlPullParserException) {
            // Pull-parser and I/O failures both become ParseException code 1002, whose text uses
            // the message of the caught exception's cause.
            throw ParseException("VMAP Parsing failed: ${e.cause?.message}", 1002)
        } catch (e: IOException) {
            throw ParseException("VMAP Parsing failed: ${e.cause?.message}", 1002)
        }
    }
}
