package com.talnenix.stub;

import static com.talnenix.stub.Routes.*;

import com.google.gson.JsonObject;
import com.talnenix.stub.BackendServer.Answer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The www strings that are not news lists: categories and sub lists (XML), the home event and
 * ticker, visit and click counters, and the pictures the seed data's image URLs name.
 */
final class PortalRoutes {
    private PortalRoutes() {}

    static void install(BackendServer s) {
        // PostCat_url: the post categories as <PostCategory> records (id, title, order).
        s.route("/PostCat_url", (r, st) -> {
            List<JsonObject> cats = list(arr(st, "postCategories"));
            cats.sort(Comparator.comparingInt(c -> num(c, "order")));
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject c : cats) out.add(fields(c));
            return xml("PostCategory", out);
        });
        // strUrlSubcat/<categoryId>: the sub lists of the category as <News> records (ID, Title,
        // Priority, imgUrl), highest priority last (the app walks them from the end).
        s.route("/strUrlSubcat/*", (r, st) -> {
            String cat = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject subs = obj(st, "subcategories");
            List<JsonObject> items = subs.has(cat) ? list(subs.getAsJsonArray(cat)) : new ArrayList<>();
            items.sort(Comparator.comparingInt((JsonObject c) -> num(c, "Priority")).reversed());
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject c : items) out.add(fields(c));
            return xml("News", out);
        });
        // url_get_event_icon: the events running today as <News> records (ID, Title, Body,
        // ImgCover, ImgLogo, IsForce, ExLink).
        s.route("/url_get_event_icon", (r, st) -> {
            String today = LocalDate.now().toString();
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject e : list(arr(st, "events"))) {
                if (today.compareTo(str(e, "start")) < 0 || today.compareTo(str(e, "end")) > 0) continue;
                Map<String, String> m = fields(e);
                m.remove("start");
                m.remove("end");
                out.add(m);
            }
            return xml("News", out);
        });
        // url_get_subtitle: the ticker, the titles of the breaking news, newest first.
        s.route("/url_get_subtitle", (r, st) -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject n : NewsRoutes.sorted(st)) {
                if (num(n, "is_breaking_news") != 1) continue;
                if (b.length() > 0) b.append("  ||  ");
                b.append(str(n, "title"));
            }
            return plain(b.toString());
        });
        // url_AndroidOnlineVisit?id=&device_id=&imei=[&pid]: counts a visit of the news item.
        s.route("/url_AndroidOnlineVisit", (r, st) -> {
            JsonObject n = NewsRoutes.news(st, r.param("id"));
            if (n != null) n.addProperty("visit_count", num(n, "visit_count") + 1);
            JsonObject v = new JsonObject();
            v.addProperty("kind", "visit");
            r.query.forEach(v::addProperty);
            arr(st, "visits").add(v);
            return plain(n != null ? "1" : "0");
        });
        // url_NotiLinkeVisit?linkId=|nid=&isOpen=: logs that a notification arrived or was opened.
        s.route("/url_NotiLinkeVisit", (r, st) -> {
            JsonObject v = new JsonObject();
            v.addProperty("kind", "notification");
            r.query.forEach(v::addProperty);
            arr(st, "visits").add(v);
            return plain("1");
        });
        // ban_u_c (url-encoded body ewpyTv=<news id>&JuMfXk=-1&ccfNvC=<client id>[&ProfileID=]): counts
        // a click on the banner of that news item; answers the item's count.
        s.route("/ban_u_c", (r, st) -> {
            Map<String, String> form = r.form.isEmpty() ? BackendServer.parse(r.body) : r.form;
            String id = String.valueOf(form.getOrDefault("ewpyTv", form.getOrDefault("id", "?")));
            JsonObject clicks = obj(st, "bannerClicks");
            clicks.addProperty(id, num(clicks, id) + 1);
            return plain(String.valueOf(num(clicks, id)));
        });
        // The seed data's pictures (img/<kind>/<name>) and weather icons: generated PNGs.
        s.route("/img/*/*", (r, st) -> png(r.path, 64, 64));
        s.route("/url_get_icon_weather/*", (r, st) -> png(r.path, 48, 48));
        s.route("/avatars/*", (r, st) -> png(r.path, 64, 64));
    }
}
