/*
 * Builds a VastDocument from a VAST ad document read through an XmlPullParser. The result holds
 * the ads, the top-level error texts and, per ad, an InLine with its creatives, linear media
 * files, tracking events and click URLs. The caller must hand over a parser already standing on
 * the VAST start tag. parse walks the top level; parseAd only reads the Ad start tag, so parse's
 * own loop meets the Ad's children; parseInLine takes over an InLine from its start tag to its end
 * tag. Each nested loop advances with next() and stops on the event carrying its container's name,
 * and most handlers leave the parser on the end tag of what they consumed. XML errors, I/O errors
 * and bad numbers all leave as ParseException2 with code 1004.
 */
package app.vast.parser

import app.util3.AppUtils
import app.vast.creative.Linear
import app.vast.exception.ParseException2
import app.vast.model.Ad
import app.vast.model.Creative
import app.vast.model.InLine
import app.vast.model.MediaFile
import app.vast.model.VastDocument
import app.vast.model.VideoClick
import app.vast.model.VideoClicks
import app.vast.tracking.AdEvents
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class VastXmlParser(private var parser: XmlPullParser) : Parser {

    /**
     * Reads from the parser held by the class and advances it to the VAST end tag; if the parser
     * is not on the VAST start tag, require throws and the caller gets ParseException2.
     */
    override fun parse(xmlString: String): VastDocument {
        try {
            parser.require(XmlPullParser.START_TAG, null, "VAST")
            val doc = VastDocument()
            parser.getAttributeValue(null, "version")
            // Steps off the VAST start tag; without this the loop condition would see the name
            // VAST at once and the loop would not run.
            parser.next()
            val adsList = mutableListOf<Ad>()
            var eventType = parser.eventType
            var currentAd: Ad? = null

            // Ends on the next event named VAST, which is the VAST end tag, or at END_DOCUMENT,
            // where the require after the loop then throws. Text events have a null name and fall
            // through the when. Each pass handles the event read at the end of the previous pass.
            while (parser.name != "VAST" && parser.eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // Ad children reach this same loop, because parseAd leaves the parser on
                        // the Ad start tag. InLine attaches to the most recent Ad; an InLine seen
                        // before any Ad finds currentAd null and nothing is attached.
                        when (parser.name) {
                            "Ad" -> currentAd = parseAd(parser)
                            "InLine" -> currentAd?.apply {
                                // parseInLine returns with the parser on the InLine end tag, so
                                // the next() at the bottom of the loop moves past the whole
                                // element.
                                inLine = parseInLine(parser)
                            }

                            "Error" -> {
                                // next() gives TEXT when the element has content; for an empty
                                // element it gives END_TAG at once, elementText stays null and no
                                // entry is added.
                                var elementText: String? = null
                                if (parser.next() == XmlPullParser.TEXT) {
                                    elementText = parser.text ?: ""
                                    elementText = elementText.trim()
                                    // Moves from the text onto the Error end tag, so the loop's
                                    // next() starts after this element.
                                    parser.nextTag()
                                }
                                // The list is copied, appended to and reassigned, so repeated
                                // Error elements collect in document order; an Error without text
                                // still turns a null errors into an empty list.
                                val errorsList = doc.errors?.toMutableList() ?: ArrayList()
                                elementText?.let { errorsList.add(it) }
                                doc.errors = errorsList
                            }

                            else -> {
                                // Any other child of VAST, or of an Ad, is consumed whole; skip
                                // leaves the parser on its end tag.
                                parser.skip()
                            }
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        // An Ad is committed to adsList only when its end tag is met, carrying
                        // whatever InLine was attached while its children went by.
                        if (parser.name == "Ad") {
                            currentAd?.let { adsList.add(it) }
                        }
                    }

                }
                // Every branch above has left the parser on the last event it consumed, so this
                // reads the next unhandled event.
                eventType = parser.next()
            }
            // Reached on the VAST end tag, or at END_DOCUMENT, where it throws and the failure
            // becomes ParseException2.
            parser.require(XmlPullParser.END_TAG, null, "VAST")
            doc.ads = adsList
            return doc
        } catch (e: XmlPullParserException) {
            throw ParseException2("VAST Parsing failed: ${e.cause?.message}", 1004)
        } catch (e: IOException) {
            throw ParseException2("VAST Parsing failed: ${e.cause?.message}", 1004)
        } catch (e: NumberFormatException) {
            throw ParseException2("VAST Parsing failed: ${e.message}", 1004)
        }
    }

    /**
     * Reads the id from the Ad start tag and returns at once, leaving the parser on that start tag
     * for parse to walk the children.
     */
    private fun parseAd(parser: XmlPullParser): Ad {
        parser.require(XmlPullParser.START_TAG, null, "Ad")
        val ad = Ad()
        ad.id = parser.getAttributeValue(null, "id")
        parser.getAttributeValue(null, "sequence")
        return ad
    }

    /**
     * Requires the parser on the InLine start tag and leaves it on the InLine end tag. AdSystem,
     * AdTitle and Description overwrite on repeat, while Error and Impression accumulate in
     * document order.
     */
    private fun parseInLine(parser: XmlPullParser): InLine {
        parser.require(XmlPullParser.START_TAG, null, "InLine")
        // Moves to the first child start tag, or to the InLine end tag if there are no children,
        // in which case the loop does not run.
        parser.nextTag()
        val inLine = InLine()

        var parsingInline = parser.eventType
        // Same walking pattern as parse: stops on the next event named InLine, or at END_DOCUMENT.
        while (parser.name != "InLine" && parser.eventType != XmlPullParser.END_DOCUMENT) {
            when (parsingInline) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "AdSystem" -> {
                            // AdSystem, AdTitle and Description each keep just their trimmed text;
                            // an empty element yields null, which replaces any earlier value.
                            var elementText2: String? = null
                            if (parser.next() == XmlPullParser.TEXT) {
                                elementText2 = parser.text ?: ""
                                elementText2 = elementText2.trim()
                                // After the text, nextTag lands on the element's end tag, keeping
                                // the loop on sibling level.
                                parser.nextTag()
                            }
                            inLine.adSystem = elementText2

                        }

                        "AdTitle" -> {
                            var elementText1: String? = null
                            if (parser.next() == XmlPullParser.TEXT) {
                                elementText1 = parser.text ?: ""
                                elementText1 = elementText1.trim()
                                parser.nextTag()
                            }
                            inLine.adTitle = elementText1
                        }

                        "Description" -> {
                            var elementText: String? = null
                            if (parser.next() == XmlPullParser.TEXT) {
                                elementText = parser.text ?: ""
                                elementText = elementText.trim()
                                parser.nextTag()
                            }
                            inLine.description = elementText
                        }

                        "Error" -> {
                            var elementText: String? = null
                            if (parser.next() == XmlPullParser.TEXT) {
                                elementText = parser.text ?: ""
                                elementText = elementText.trim()
                                parser.nextTag()
                            }
                            // Copied, appended and reassigned as in parse; an Error without text
                            // still leaves an empty list in place of null.
                            val errorsList = inLine.errors?.toMutableList() ?: ArrayList()
                            elementText?.let { errorsList.add(it) }
                            inLine.errors = errorsList
                        }

                        "Impression" -> {
                            var elementText: String? = null
                            if (parser.next() == XmlPullParser.TEXT) {
                                elementText = parser.text ?: ""
                                elementText = elementText.trim()
                                parser.nextTag()
                            }
                            // Impressions accumulate the same way; three Impression elements with
                            // text give a list of three trimmed strings in document order.
                            val impressionsList = inLine.impressions?.toMutableList() ?: ArrayList()
                            elementText?.let { impressionsList.add(it) }
                            inLine.impressions = impressionsList
                        }

                        "Creatives" -> {
                            // Every Creative child becomes one entry in creativesList and other
                            // children are skipped; a later Creatives element would replace this
                            // list, not extend it.
                            parser.require(XmlPullParser.START_TAG, null, "Creatives")
                            parser.nextTag()
                            val creativesList = mutableListOf<Creative>()
                            var parsingCreatives = parser.eventType

                            // Stops on the Creatives end tag; the Creative end tags met on the way
                            // are END_TAG events and fall through the when.
                            while (parser.name != "Creatives" && parser.eventType != XmlPullParser.END_DOCUMENT) {
                                when (parsingCreatives) {
                                    XmlPullParser.START_TAG -> {
                                        // Child elements before Linear are skipped, so Linear is
                                        // parsed wherever it comes. Anything after it inside the
                                        // Creative is skipped by this loop as a non-Creative tag.
                                        if (parser.name == "Creative") {
                                            val creative = Creative()
                                            parser.getAttributeValue(null, "id")
                                            parser.getAttributeValue(null, "sequence")
                                            // Moves to the first child of the Creative, which the
                                            // loop below tests against Linear.
                                            parser.nextTag()
                                            var skippedChild = false
                                            // Each skipped child ends on its own end tag, and
                                            // nextTag then steps to the next sibling start tag or
                                            // to the Creative end tag. Example: with an unknown
                                            // child followed by Linear, the unknown child is
                                            // skipped and the loop stops on the Linear start tag.
                                            while (parser.eventType == XmlPullParser.START_TAG && parser.name != "Linear") {
                                                parser.skip()
                                                parser.nextTag()
                                                skippedChild = true
                                            }

                                            // The parser is now on a Linear start tag or on an end
                                            // tag.
                                            val linear: Linear? = if (parser.name == "Linear") {
                                                parser.require(XmlPullParser.START_TAG, null, "Linear")
                                                val newLinear = Linear()
                                                // The raw skipoffset text is kept; its milliseconds
                                                // are worked out only after the whole Linear is
                                                // read, because the percent form needs the duration.
                                                newLinear.skipOffset = parser.getAttributeValue(null, "skipoffset")
                                                parser.nextTag()

                                                // Walks the Linear's children until the Linear end
                                                // tag; recognised children are consumed up to their
                                                // end tag and everything else is skipped.
                                                var parsingLinear = parser.eventType
                                                while (parser.name != "Linear" && parser.eventType != XmlPullParser.END_DOCUMENT) {
                                                    when (parsingLinear) {
                                                        XmlPullParser.START_TAG -> {
                                                            when (parser.name) {
                                                                "Duration" -> {
                                                                    var elementText: String? = null
                                                                    if (parser.next() == XmlPullParser.TEXT) {
                                                                        elementText = parser.text ?: ""
                                                                        elementText = elementText.trim()
                                                                        parser.nextTag()
                                                                    }
                                                                    // Duration keeps both its trimmed text and the
                                                                    // milliseconds from AppUtils.parseSubtitleTime. The
                                                                    // skip-offset step after this loop reads
                                                                    // durationMillis, so Duration may come before or
                                                                    // after the other children.
                                                                    newLinear.duration = elementText
                                                                    newLinear.durationMillis = AppUtils.parseSubtitleTime(newLinear.duration)
                                                                }

                                                                "MediaFiles" -> {
                                                                    // Each MediaFile child yields a MediaFile whose url
                                                                    // is read by AppUtils.readTextContent; other
                                                                    // children are skipped.
                                                                    parser.require(XmlPullParser.START_TAG, null, "MediaFiles")
                                                                    parser.nextTag()
                                                                    val mediaFilesList = mutableListOf<MediaFile>()
                                                                    var parsingMedia = parser.eventType

                                                                    while (parser.name != "MediaFiles" && parser.eventType != XmlPullParser.END_DOCUMENT) {
                                                                        when (parsingMedia) {
                                                                            XmlPullParser.START_TAG -> {
                                                                                if (parser.name == "MediaFile") {
                                                                                    val mediaFile = MediaFile()
                                                                                    AppUtils.getAttribute(parser, "id")
                                                                                    AppUtils.getAttribute(parser, "delivery")
                                                                                    // A non-numeric width, height or bitrate throws
                                                                                    // NumberFormatException here, ending the whole parse
                                                                                    // as ParseException2; a null attribute result skips
                                                                                    // the conversion.
                                                                                    AppUtils.getAttribute(parser, "width")?.toInt()
                                                                                    AppUtils.getAttribute(parser, "height")?.toInt()
                                                                                    AppUtils.getAttribute(parser, "type")
                                                                                    AppUtils.getAttribute(parser, "bitrate")?.toLong()
                                                                                    AppUtils.getBooleanAttribute(parser, "scalable")
                                                                                    AppUtils.getBooleanAttribute(parser, "maintainAspectRatio")
                                                                                    mediaFile.url = AppUtils.readTextContent(parser)
                                                                                    mediaFilesList.add(mediaFile)
                                                                                } else parser.skip()
                                                                            }
                                                                        }
                                                                        parsingMedia = parser.next()
                                                                    }
                                                                    parser.require(XmlPullParser.END_TAG, null, "MediaFiles")
                                                                    // Assigned whole, so a second MediaFiles element in
                                                                    // the same Linear would replace this list.
                                                                    newLinear.mediaFiles = mediaFilesList
                                                                }

                                                                "TrackingEvents" -> {
                                                                    parser.require(XmlPullParser.START_TAG, null, "TrackingEvents")
                                                                    parser.nextTag()
                                                                    val trackingEventList = mutableListOf<AdEvents>()
                                                                    var parsingTracking = parser.eventType

                                                                    while (parser.name != "TrackingEvents" && parser.eventType != XmlPullParser.END_DOCUMENT) {
                                                                        when (parsingTracking) {
                                                                            XmlPullParser.START_TAG -> {
                                                                                // Each Tracking child gives an AdEvents with its
                                                                                // event attribute and trimmed text as url; an empty
                                                                                // Tracking keeps a null url but is still listed.
                                                                                if (parser.name == "Tracking") {
                                                                                    val tracking = AdEvents()
                                                                                    tracking.event = parser.getAttributeValue(null, "event")
                                                                                    var elementText: String? = null
                                                                                    if (parser.next() == XmlPullParser.TEXT) {
                                                                                        elementText = parser.text ?: ""
                                                                                        elementText = elementText.trim()
                                                                                        parser.nextTag()
                                                                                    }
                                                                                    tracking.url = elementText
                                                                                    trackingEventList.add(tracking)
                                                                                } else parser.skip()
                                                                            }
                                                                        }
                                                                        parsingTracking = parser.next()
                                                                    }
                                                                    parser.require(XmlPullParser.END_TAG, null, "TrackingEvents")
                                                                    newLinear.trackingEvents = trackingEventList

                                                                    // Groups the URLs just read by event type. An entry
                                                                    // is dropped when its event is missing, when
                                                                    // TrackingEventTypeLookup.lookup returns null for
                                                                    // the name, or when its url is null. Example: two
                                                                    // Tracking elements whose events map to the same
                                                                    // type give one key holding both URLs in document
                                                                    // order.
                                                                    val trackingEventsByType = mutableMapOf<AdEvents.TrackingEventType, ArrayList<String>>()
                                                                    newLinear.trackingEvents?.forEach { trackingEventsType ->
                                                                        trackingEventsType.event?.let { event ->
                                                                            val eventLookUp = AdEvents.TrackingEventType.TrackingEventTypeLookup.lookup(event)
                                                                            if (eventLookUp != null) {
                                                                                val url = trackingEventsType.url
                                                                                if (url != null) {
                                                                                    val eventValue = trackingEventsByType[eventLookUp] ?: ArrayList()
                                                                                    eventValue.add(url)
                                                                                    trackingEventsByType[eventLookUp] = eventValue
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // trackingEvents and this map both come from the
                                                                    // current TrackingEvents element only, so a later
                                                                    // TrackingEvents element in the same Linear replaces
                                                                    // them.
                                                                    newLinear.trackingEventsByType = trackingEventsByType
                                                                }

                                                                "VideoClicks" -> {
                                                                    parser.require(XmlPullParser.START_TAG, null, "VideoClicks")
                                                                    parser.nextTag()
                                                                    // Every child of VideoClicks is taken as a click,
                                                                    // whatever its name, and grouped under that name.
                                                                    val videoClicks = VideoClicks()
                                                                    val clicksMap = mutableMapOf<String, MutableList<VideoClick>>()
                                                                    var parseClicks = parser.eventType

                                                                    while (parser.name != "VideoClicks" && parser.eventType != XmlPullParser.END_DOCUMENT) {
                                                                        when (parseClicks) {
                                                                            XmlPullParser.START_TAG -> {
                                                                                val videoClick = VideoClick()
                                                                                parser.getAttributeValue(null, "id")
                                                                                var urlPlaceHolder: String? = null
                                                                                if (parser.next() == XmlPullParser.TEXT) {
                                                                                    urlPlaceHolder = parser.text
                                                                                    // Text reported as null becomes an empty string; an
                                                                                    // empty element leaves the url null.
                                                                                    urlPlaceHolder = urlPlaceHolder?.trim() ?: ""
                                                                                    parser.nextTag()
                                                                                }
                                                                                videoClick.url = urlPlaceHolder
                                                                                // parser.name is read after the text step, when the
                                                                                // parser is on the child's end tag, so the key is
                                                                                // the child's own tag name. Example: two
                                                                                // ClickTracking children and one ClickThrough give
                                                                                // ClickTracking with two clicks and ClickThrough
                                                                                // with one.
                                                                                val videoClickArray = clicksMap[parser.name] ?: mutableListOf()
                                                                                videoClickArray.add(videoClick)
                                                                                clicksMap[parser.name] = videoClickArray
                                                                            }
                                                                        }
                                                                        parseClicks = parser.next()
                                                                    }
                                                                    parser.require(XmlPullParser.END_TAG, null, "VideoClicks")
                                                                    // The map replaces any clicks stored from an earlier
                                                                    // VideoClicks element.
                                                                    videoClicks.clicks = clicksMap
                                                                    newLinear.videoClicks = videoClicks
                                                                }

                                                                else -> {
                                                                    // Other Linear children are consumed whole so the
                                                                    // walk stays on sibling level.
                                                                    parser.skip()
                                                                }
                                                            }
                                                        }


                                                    }
                                                    parsingLinear = parser.next()
                                                }
                                                // The skip offset is resolved only once the Linear
                                                // end tag is reached, so durationMillis already
                                                // holds whatever Duration set.
                                                parser.require(XmlPullParser.END_TAG, null, "Linear")
                                                // A skip offset given in percent is taken relative to the duration
                                                newLinear.skipOffset?.let { skipOffset ->
                                                    if (skipOffset.contains("%", false)) {
                                                        // Every percent sign is removed and the rest is read
                                                        // as a double; a non-numeric remainder throws
                                                        // NumberFormatException, which becomes
                                                        // ParseException2. Example: skipoffset 25% with
                                                        // durationMillis 30000 gives 30000 * 25.0 / 100 =
                                                        // 7500.0. Any other form goes through
                                                        // AppUtils.parseSubtitleTime like the duration.
                                                        val numStr = skipOffset.replace("%", "")
                                                        val percent = numStr.toDouble()
                                                        newLinear.skipOffsetMillis = newLinear.durationMillis * percent / 100
                                                    } else newLinear.skipOffsetMillis = AppUtils.parseSubtitleTime(skipOffset)
                                                }
                                                // The parser is on the Linear end tag; the Creatives
                                                // loop's next() then moves to the Creative's
                                                // remaining children or its end tag.
                                                newLinear

                                            } else {
                                                // A Creative without Linear has its children
                                                // skipped as a whole, and the creative is still
                                                // added, with linear null.
                                                null.also {
                                                    if (!skippedChild) parser.skip()
                                                }
                                            }
                                            creative.linear = linear
                                            creativesList.add(creative)
                                        } else parser.skip()
                                    }
                                }
                                // Advances within Creatives; after a Creative is handled, the
                                // parser sits on the Linear end tag or the Creative end tag.
                                parsingCreatives = parser.next()
                            }

                            parser.require(XmlPullParser.END_TAG, null, "Creatives")
                            inLine.creatives = creativesList
                        }

                        else -> {
                            parser.skip()
                        }
                    }
                }
            }
            parsingInline = parser.next()
        }
        // The loop can also end at END_DOCUMENT; require then throws and parse reports the
        // failure.
        parser.require(XmlPullParser.END_TAG, null, "InLine")
        return inLine
    }
}

// Skips the current start tag together with all of its nested elements
private fun XmlPullParser.skip() {
    // Only a start tag can be skipped; any other event throws IOException, which parse wraps as
    // ParseException2.
    if (eventType != XmlPullParser.START_TAG) {
        throw IOException("$eventType not of type start tag")
    }
    // Depth counts the elements still open since the starting tag; text events leave it unchanged.
    // The loop ends on the matching end tag and leaves the parser there. Example: on <a><b/></a>
    // depth goes 1, then 2 at <b>, 1 at </b>, 0 at </a>.
    var depth = 1
    while (depth != 0) {
        when (next()) {
            XmlPullParser.END_TAG -> depth--
            XmlPullParser.START_TAG -> depth++
            XmlPullParser.END_DOCUMENT -> throw IOException("Unexpected end of document")
        }
    }
}
