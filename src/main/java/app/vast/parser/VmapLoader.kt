/*
 * Parses an ad-response XML string on a background executor and reports the outcome through a
 * Handler. load hands the string to parseDocument. parseDocument finds the first element: a
 * vmap:VMAP root goes to the VMAP parser, and a VAST root is wrapped as a one-break VMAP document.
 * The result, or a parse error message, is then posted to the listener.
 */
package app.vast.parser

import ads.AdsController
import android.os.Handler
import errors.ParseException
import model.AdBreak
import model.AdSource
import model.VmapDocument
import java.io.IOException
import java.io.StringReader
import java.util.concurrent.Executor
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import vast.VastDocument

// Loads either a VMAP document or a plain VAST response, which is wrapped into a single-break VMAP document.
class VmapLoader(
    private val parser: XmlPullParser,
    vmapParser: VmapParser,
    vastParser: VastXmlParser,
    private val handler: Handler,
    private val executor: Executor
) {

    /**
     * Both parsers are held by their Parser interface type, so parseDocument only ever calls
     * parse(String) on them.
     */
    private val vmapParser: Parser<VmapDocument> = vmapParser
    private val vastParser: Parser<VastDocument> = vastParser

    // Callback for load results, delivered through the handler
    interface Listener<T> {
        fun onSuccess(document: VmapDocument?)
        fun onFailure(error: String)
    }

    private fun parseDocument(xmlContent: String): VmapDocument? {
        // Determine document type (VMAP or direct VAST)
        val reader = StringReader(xmlContent)
        // The pull parser is pointed at this string before the scan. The VMAP branch passes only
        // the string onward, but VmapParser.parse never sets input; it begins by requiring its
        // parser to sit on a vmap:VMAP start tag.
        parser.setInput(reader)

        var eventType = parser.eventType

        // Search for the root element
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                val rootTag = parser.name
                when (rootTag) {
                    "vmap:VMAP" -> return vmapParser.parse(xmlContent)

                    "VAST" -> {
                        val vastDocument = vastParser.parse(xmlContent)

                        // Wrap the VAST response into a VmapDocument with a single ad break
                        return VmapDocument().apply {
                            // The wrapper gets version "1.0" and one AdBreak whose AdSource holds
                            // the parsed VAST document; no time offset or position is set on that
                            // break.
                            version = "1.0"
                            adBreaks = listOf(
                                AdBreak().apply {
                                    this.adSource = AdSource().apply {
                                        this.vastDocument = vastDocument
                                    }
                                }
                            )
                        }
                    }

                    // Any other element is skipped with its children
                    else -> {
                        // Skips the element by depth: level starts at 1 on this start tag, rises
                        // on each nested start and falls on each end, so <a><b/></a> ends at level
                        // 0 on the </a> end tag.
                        if (parser.eventType != XmlPullParser.START_TAG) {
                            throw IOException("${parser.eventType} not of type start tag")
                        }
                        var level = 1
                        while (level != 0) {
                            when (parser.next()) {
                                XmlPullParser.START_TAG -> level++
                                XmlPullParser.END_TAG -> level--
                            }
                        }
                    }
                }
            }
            eventType = parser.next()
        }

        // No root element found
        return null
    }

    /**
     * Parsing runs on the executor and every outcome is posted through handler, so the listener is
     * called on the handler's thread. A string with no start tag yields onSuccess(null).
     * ParseException, IOException and XmlPullParserException become onFailure with their message,
     * or an empty string when it is null.
     */
    fun load(xmlString: String, listener: AdsController.LoadListener) {
        executor.execute {
            try {
                val document = parseDocument(xmlString)
                handler.post { listener.onSuccess(document) }
            } catch (e: ParseException) {
                handler.post { listener.onFailure(e.message ?: "") }
            } catch (e: IOException) {
                handler.post { listener.onFailure(e.message ?: "") }
            } catch (e: XmlPullParserException) {
                handler.post { listener.onFailure(e.message ?: "") }
            }
        }
    }
}
