/*
 * Fetches text over HTTP GET and turns a flat XML string into a list of maps, one per element
 * named by the record tag. parse runs the stored string through a namespace-aware SAX reader with
 * this object as handler. characters gathers text into a shared buffer, and endElement either
 * files it under the closing child's local name or closes the current record.
 */
package app.net;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class XmlParser extends DefaultHandler {
    private String xmlContent;
    private String recordTag;
    /**
     * Nothing clears this list, so a second parse appends its records after the first.
     */
    ArrayList<HashMap<String, String>> records = new ArrayList();
    /**
     * Null until text first arrives; it is reset after each field but not after a record ends.
     */
    private StringBuffer textBuffer;
    /**
     * Holds only the latest chunk, because SAX may split one text node over several calls; values
     * come from textBuffer.
     */
    private String currentText = "";
    private HashMap<String, String> currentRecord = new HashMap();


    public XmlParser(String xmlContent, String recordTag) {
        this.xmlContent = xmlContent;
        this.recordTag = recordTag;
    }

    /**
     * Joins lines without separators, so "a\nb" becomes "ab", and decodes with the platform
     * default charset.
     */
    private static String readStream(BufferedInputStream stream) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

        StringBuilder sb = new StringBuilder();

        String line = null;
        while ((line = reader.readLine()) != null) {

            sb.append(line);

        }
        stream.close();

        // Return the data read from the stream
        return sb.toString();
    }

    /**
     * Returns null when the URL is malformed, the connection or read fails, or the 30-second read
     * timeout passes.
     */
    public static String fetchText(String urlString) {
        String string = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);

            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setUseCaches(false);
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);

            urlConnection.connect();

            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            try {

                string = readStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException | SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return string;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList<HashMap<String, String>> getRecords() {
        return this.records;
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        this.currentText = new String(ch, start, length);
        if (this.textBuffer == null) {
            this.textBuffer = new StringBuffer();
        }
        this.textBuffer.append(currentText);
    }

    public final void parse() {
        try {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // endElement reads localName, which a parser fills only when namespace aware.
            parserFactory.setNamespaceAware(true);
            SAXParser parser = parserFactory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(this);
            // external entities are never resolved
            xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            InputSource inputSource = new InputSource();
            inputSource.setEncoding("UTF-8");
            inputSource.setCharacterStream(new StringReader(this.xmlContent));
            xmlReader.parse(inputSource);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // Matching ignores case, so recordTag "item" ends a record at both </item> and </ITEM>.
        // Fields closing after the last record go into a map that is never added.
        if (localName.equalsIgnoreCase(this.recordTag)) {
            this.records.add(this.currentRecord);
            this.currentRecord = new HashMap<String, String>();
        }
        else {

            // A repeated child name keeps only its last value, and a field seen before any text
            // gets "".
            this.currentRecord.put(localName, textBuffer == null ? "" : textBuffer.toString());
            textBuffer = new StringBuffer();
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Lets parse rethrow SAXException or IOException without a throws clause.
        throw (T) thrown;
    }


}
