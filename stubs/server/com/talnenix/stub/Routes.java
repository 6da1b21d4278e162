/*
 * Every route group is installed on one server, and the update check and the package download are
 * answered from the "update" entry of the in-memory JSON state. The helpers below read and write
 * that same state, so each answer follows only from the seed data and from earlier requests.
 */
package com.talnenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talnenix.stub.BackendServer.Answer;
import com.talnenix.stub.BackendServer.Request;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

/** The paths the stand-in serves and how each answer is computed from the request and the state. */
final class Routes {
    private Routes() {}

    static void install(BackendServer s) {
        NewsRoutes.install(s);
        PortalRoutes.install(s);
        UserRoutes.install(s);
        ForumRoutes.install(s);
        SportRoutes.install(s);
        CupRoutes.install(s);
        AdRoutes.install(s);
        // Update check (string checkUpdateUrl + "vc=<versionCode>&pkn=<package>"): an UpdateInfo when the
        // app's version is older than the newest one in "update"; forced below "update.minVersionCode".
        // JSON null (no update info) when it is up to date.
        s.route("/checkUpdateUrl", (r, st) -> {
            JsonObject u = st.getAsJsonObject("update");
            int vc = Integer.parseInt(r.param("vc"));
            // The app gets JSON null when the package name differs or when its version is at least
            // versionCode, which is all the stored entry says about which version is current.
            if (!r.param("pkn").equals(u.get("package").getAsString()) || vc >= u.get("versionCode").getAsInt()) {
                return Answer.text(200, "application/json", "null");
            }
            JsonObject info = new JsonObject();
            info.add("id", u.get("versionCode"));
            info.add("alertMessage", u.get("alertMessage"));
            info.add("updateUrl", u.get("updateUrl"));
            info.add("isAppStore", u.get("isAppStore"));
            // isForce is decided only by the stored minVersionCode. For example, with
            // minVersionCode 5 and versionCode 8, an app at version 4 gets a forced update, one at
            // 6 gets an optional one, and one at 8 gets null.
            info.addProperty("isForce", vc < u.get("minVersionCode").getAsInt());
            return Answer.json(info);
        });
        // The update package that updateUrl names.
        s.route("/LastNews.apk", (r, st) -> new Answer(200, "application/vnd.android.package-archive",
                st.getAsJsonObject("update").get("apkContent").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    static final Random RANDOM = new Random();

    // ---- small helpers shared by the route groups ----

    static JsonArray arr(JsonObject st, String name) {
        return BackendServer.array(st, name);
    }

    static JsonObject obj(JsonObject st, String name) {
        if (!st.has(name) || !st.get(name).isJsonObject()) st.add(name, new JsonObject());
        return st.getAsJsonObject(name);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try { return e.getAsInt(); } catch (RuntimeException ex) { return toInt(e.getAsString(), 0); }
    }

    static int toInt(String v, int fallback) {
        if (v == null) return fallback;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    static int intParam(Request r, String name, int fallback) {
        return toInt(r.param(name), fallback);
    }

    static boolean boolParam(Request r, String name) {
        String v = r.param(name);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
    }

    /** A request value that counts: neither missing, empty, "null", "0" nor "-1". */
    static boolean given(String v) {
        return v != null && !v.isEmpty() && !v.equals("null") && !v.equals("0") && !v.equals("-1");
    }

    /** A fresh id from the state's counter. */
    static int nextId(JsonObject st) {
        int id = num(st, "nextId") + 1;
        st.addProperty("nextId", id);
        return id;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** The signed-in user: the Bearer token the app sends, mapped by the auth routes to a user id. */
    static String tokenUser(Request r, JsonObject st) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        return str(obj(st, "tokens"), auth.substring(7).trim());
    }

    /** The token user, else the user id the request names in one of the given parameters. */
    static String userOf(Request r, JsonObject st, String... params) {
        String u = tokenUser(r, st);
        for (int i = 0; u == null && i < params.length; i++) {
            if (given(r.param(params[i]))) u = r.param(params[i]);
        }
        return u;
    }

    static JsonObject user(JsonObject st, String id) {
        if (id == null) return null;
        for (JsonElement e : arr(st, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (id.equals(str(u, "ID"))) return u;
        }
        return null;
    }

    static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    static Answer ok() {
        return Answer.text(200, "text/plain", "");
    }

    static Answer fail(int code, String message) {
        return Answer.text(code, "application/json", status(0, message).toString());
    }

    static Answer plain(String text) {
        return Answer.text(200, "text/plain; charset=utf-8", text);
    }

    static Answer html(String body) {
        return Answer.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    /** Items [from, from+size) of the list for the 1-based page (pages below 1 are the first). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static void remove(JsonArray a, JsonElement e) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == e || a.get(i).equals(e)) { a.remove(i); return; }
        }
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsString().equals(v)) return true;
        return false;
    }

    static String esc(String v) {
        if (v == null) return "";
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The records the app's XmlParser reads: {@code <root><record><key>value</key>...</record>...</root>}. */
    static Answer xml(String record, List<Map<String, String>> records) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Root>");
        for (Map<String, String> m : records) {
            b.append('<').append(record).append('>');
            m.forEach((k, v) -> b.append('<').append(k).append('>').append(esc(v)).append("</").append(k).append('>'));
            b.append("</").append(record).append('>');
        }
        return Answer.xml(b.append("</Root>").toString());
    }

    /** The object's scalar members as strings, keys unchanged. */
    static Map<String, String> fields(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                m.put(e.getKey(), p.isBoolean() ? (p.getAsBoolean() ? "1" : "0") : p.getAsString());
            } else if (e.getValue().isJsonNull()) {
                m.put(e.getKey(), "");
            }
        }
        return m;
    }

    /** "publish_date_fa" -> "publishDateFa": the stored (underscored) news keys as the XML readers name them. */
    static String camel(String key) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : key.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    /** The text parts of a multipart/form-data body (file parts are left out). */
    static Map<String, String> multipart(Request r) {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : r.body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(name.group(1), head.contains("filename=") ? "<file " + value.length() + " bytes>" : value);
        }
        return parts;
    }

    /** A small PNG whose colour follows the name, so each image URL gives its own picture. */
    static Answer png(String name, int w, int h) throws java.io.IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // No stored picture is read. The colour comes from the path's hash, and every eighth
        // diagonal is white, so any path matched by the image routes gets a picture, even a name
        // the seed data never lists.
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, (x + y) % 8 == 0 ? 0xFFFFFF : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }

    static JsonArray copy(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) out.add(e.deepCopy());
        return out;
    }
}
