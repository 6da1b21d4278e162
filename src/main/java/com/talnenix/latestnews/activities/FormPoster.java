/*
 * Encodes a map as a form body, posts it with HttpURLConnection and reads the whole answer as
 * UTF-8 text. It throws IOException on a connection problem or on a status outside 200–299.
 */
package com.talnenix.latestnews.activities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form (application/x-www-form-urlencoded) and returns the answer text; used by the
 * send forms of this package, off the main thread.
 */
final class FormPoster {

    /**
     * No instances; callers use the static post.
     */
    private FormPoster() {
    }

    static String post(String url, Map<?, ?> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with '&' in the map's iteration order. Keys and values are URL-encoded
        // as UTF-8, and a null value is sent empty. For example, {a="x y", b=null} gives a=x+y&b=
        // in whatever order the map yields.
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
        }
        // The connection is disconnected in finally, also when the status check throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading may each wait up to 20 seconds before a
            // SocketTimeoutException, which is an IOException.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // For example, a 404 throws IOException("HTTP 404"), which callers handle like a
            // network failure.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads in 4 KB chunks until the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                text.write(buffer, 0, read);
            }
            in.close();
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
