/*
 * Performs an HTTPS GET. The constructor keeps a base URL and a parameter map, and addHeader
 * collects headers. execute builds the URL with buildUrl, sends the headers, reads the whole UTF-8
 * body and returns it with the status code as an HttpResponse. Headers added after execute are not
 * sent by that call. The finally block closes the stream and the connection both on success and on
 * exception.
 */
package net.jalvovia;

import logging.AppLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    /**
     * Request headers; putting a key again replaces its earlier value, so each key is sent with
     * one value.
     */
    private final HashMap headers;

    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    public final void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection conn = null;
        InputStream inputStream = null;

        try {
            String requestUrl = HttpGetRequest.buildUrl(this.url, this.params);
            AppLog.INSTANCE.log("GET Request URL: " + requestUrl);
            URL url = new URL(requestUrl);
            // The cast means only https URLs work here, since an http URL yields a connection that
            // is not an HttpsURLConnection and the cast throws ClassCastException.
            conn = (HttpsURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, so a stalled connect or read fails with an
            // exception after 10 seconds.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");

            Iterator entries = this.headers.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                conn.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            conn.connect();
            int statusCode = conn.getResponseCode();
            // getInputStream throws an IOException for error statuses such as 404, so in that case
            // no HttpResponse is built and the exception leaves execute.
            inputStream = conn.getInputStream();
            String responseString = null;
            if (inputStream != null) {
                BufferedReader breader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buf = new char[8192];
                StringBuilder responseBuilder = new StringBuilder();

                int result;
                while ((result = breader.read(buf)) != -1) {
                    responseBuilder.append(buf, 0, result);
                }

                responseString = responseBuilder.toString();
            }

            return new HttpResponse(statusCode, responseString);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }

            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    // Appends the params to the url as a URL-encoded query string; null values become empty.
    private static String buildUrl(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder queryParams = new StringBuilder();
        Iterator entries = params.entrySet().iterator();
        if (!entries.hasNext()) {
            return url;
        }
        Map.Entry entry = (Map.Entry) entries.next();
        queryParams.append((String) entry.getKey());
        queryParams.append("=");
        // Keys are appended as they are, and only values go through URLEncoder; for example, the
        // value "a b" becomes "a+b".
        String value = entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "";

        queryParams.append(value);

        while (true) {
            String requestString;
            if (!entries.hasNext()) {
                requestString = queryParams.toString();
                if (requestString.isEmpty()) {
                    return url;
                }

                // If the URL already has a query, the parameters are joined with "&" unless the
                // URL already ends with one; for example, "x?a=1" plus "b=2" gives "x?a=1&b=2".
                if (url.contains("?")) {
                    requestString = !url.endsWith("&") ? "&" + requestString : requestString;
                    return url + requestString;
                }

                return url + "?" + requestString;
            }

            entry = (Map.Entry) entries.next();
            queryParams.append("&");
            queryParams.append((String) entry.getKey());
            queryParams.append("=");
            value = entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "";

            queryParams.append(value);
        }
    }
}
