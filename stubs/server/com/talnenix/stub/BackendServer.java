package com.talnenix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend servers (newsapi., app., auth., forum., stat., notifycenter.,
 * gamificationapi., poll. and www.newsportal.example): one JDK HttpsServer on 127.0.0.1:443 with the
 * self-signed certificate that tools/stub-tls.groovy writes (-Dstub.keystore). The JVM that runs the
 * app maps those hosts to this machine (-Djdk.net.hosts.file) and trusts the certificate, so the
 * app's own URLs reach it unchanged. State lives in memory, seeded from stubs/data/backend.json;
 * every answer is computed from the request and that state (see {@link Routes}).
 */
public final class BackendServer implements AutoCloseable {
    private static final char[] PASSWORD = "changeit".toCharArray();

    /** One request as the server saw it. */
    public static final class Request {
        public final String method, host, path;
        public final Map<String, String> query, form;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String host, String path, Map<String, String> query, Map<String, String> form,
                Map<String, List<String>> headers, String body) {
            this.method = method; this.host = host; this.path = path; this.query = query; this.form = form;
            this.headers = headers; this.body = body;
        }

        /** A parameter from the query string or the url-encoded form. */
        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        @Override public String toString() { return method + " " + host + path; }
    }

    /** An answer: status, content type and body. */
    public static final class Answer {
        final int code; final String type; final byte[] body;
        public Answer(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        public static Answer json(Object o) { return text(200, "application/json", o instanceof JsonElement ? o.toString() : GSON.toJson(o)); }
        public static Answer xml(String s) { return text(200, "text/xml; charset=utf-8", s); }
        public static Answer text(int code, String type, String s) { return new Answer(code, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    public interface Handler { Answer handle(Request r, JsonObject state) throws Exception; }

    static final Gson GSON = new Gson();

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Every request, in order. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The server's state, seeded from the data file; tests and runs may change it. */
    public final JsonObject state;

    private final Path data;

    private BackendServer(int port, Path data) throws Exception {
        this.data = data;
        state = new JsonObject();
        reset();
        Routes.install(this);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            ks.load(in, PASSWORD);
        }
        // "TLS" from the first provider (Conscrypt under Robolectric); never SunJSSE beside Conscrypt.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on -Dstub.port (443), seeded from stubs/data/backend.json. */
    public static BackendServer start() throws Exception {
        return new BackendServer(Integer.getInteger("stub.port", 443), Path.of("stubs/data/backend.json"));
    }

    /** Back to the data file's state, with no requests logged. */
    public void reset() throws IOException {
        try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            JsonObject fresh = JsonParser.parseReader(in).getAsJsonObject();
            synchronized (state) {
                new java.util.ArrayList<>(state.keySet()).forEach(state::remove);
                fresh.entrySet().forEach(e -> state.add(e.getKey(), e.getValue()));
            }
        }
        requests.clear();
    }

    /** Serves path (any host) or host+path with the handler. */
    public BackendServer route(String pathOrHostPath, Handler h) {
        routes.put(pathOrHostPath, h);
        return this;
    }

    /** The requests whose path ends with the given suffix. */
    public long count(String pathSuffix) {
        return requests.stream().filter(r -> r.path.endsWith(pathSuffix)).count();
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Request r = new Request(ex.getRequestMethod(), host, path, parse(ex.getRequestURI().getRawQuery()),
                    ctype.startsWith("application/x-www-form-urlencoded") ? parse(body) : Map.of(),
                    ex.getRequestHeaders(), body);
            requests.add(r);
            Handler h = routes.get(host + path);
            if (h == null) h = routes.get(path);
            if (h == null) h = match(host + path);
            if (h == null) h = match(path);
            if (h == null) {
                a = Answer.text(404, "text/plain", "no such path " + host + path);
            } else {
                synchronized (state) {
                    a = h.handle(r, state);
                }
            }
        } catch (Exception e) {
            a = Answer.text(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
        if (a.body.length > 0) ex.getResponseBody().write(a.body);
        ex.close();
    }

    /** A route whose key has "*" segments (path parameters, e.g. /api/topics/{id}/accept). */
    private Handler match(String path) {
        String[] want = path.split("/", -1);
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (!e.getKey().contains("*")) continue;
            String[] have = e.getKey().split("/", -1);
            if (have.length != want.length) continue;
            boolean same = true;
            for (int i = 0; i < have.length && same; i++) same = have[i].equals("*") || have[i].equals(want[i]);
            if (same) return e.getValue();
        }
        return null;
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static JsonArray array(JsonObject state, String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    @Override
    public void close() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs the stand-in alone until killed: `java ... com.talnenix.stub.BackendServer`. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on 127.0.0.1:" + Integer.getInteger("stub.port", 443));
        Thread.currentThread().join();
    }
}
