package com.talnenix.stub;

import static com.talnenix.stub.Routes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.talnenix.stub.BackendServer.Answer;
import com.talnenix.stub.BackendServer.Request;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The news server (newsapi.newsportal.example, NewsApi) and the www news strings: tiles, lists,
 * details, likes, bookmarks, the users' posts, comments (XML) and their votes. News items are kept
 * in "news" with the underscored keys the Retrofit Gson (LOWER_CASE_WITH_UNDERSCORES) reads into
 * TblNews; comments in "comments" with the keys CommentLoadTask reads.
 */
final class NewsRoutes {
    private NewsRoutes() {}

    static final String API = "newsapi.newsportal.example";
    static final int COMMENT_PAGE = 20;

    static void install(BackendServer s) {
        // NewsApi.getTiles: the home tiles, in priority order.
        s.route(API + "/api/tiles", (r, st) -> {
            List<JsonObject> tiles = list(arr(st, "tiles"));
            tiles.sort(Comparator.comparingInt(t -> num(t, "priority")));
            return Answer.json(toArray(tiles));
        });
        // NewsApi.fetchCluster: the list path and the cluster label of this client (by its state).
        s.route(API + "/api/cluster", (r, st) -> {
            JsonObject c = obj(st, "clusters");
            JsonObject info = new JsonObject();
            info.add("news_list_path", c.get("newsListPath"));
            JsonObject state = find(arr(st, "states"), "id", r.param("stateId"));
            info.addProperty("label", state != null ? "state-" + str(state, "id") : str(c, "defaultLabel"));
            return Answer.json(info);
        });
        // NewsApi.getNewsList on the cluster's path, or the root when the path is empty.
        BackendServer.Handler newsList = NewsRoutes::newsList;
        s.route(API + "/api/news/list", newsList);
        s.route(API + "/", newsList);
        s.route(API + "/api/news/detail", NewsRoutes::detail);
        // NewsApi.getUserSends: the posts of one kind (the kind is a category id; 1000000 = people's
        // words) of the signed-in user (onlyMine) or of everybody.
        s.route(API + "/api/user/sends", (r, st) -> {
            String me = userOf(r, st, "UserId");
            int type = intParam(r, "type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : sorted(st)) {
                if (str(n, "profile_id") == null) continue;
                if (boolParam(r, "onlyMine") && !str(n, "profile_id").equals(me)) continue;
                boolean people = num(n, "list_type") == 10;
                if (type != 0 && num(n, "category") != type && !(type == 1000000 && people)) continue;
                out.add(view(st, n, me));
            }
            return Answer.json(listResponse(page(out, intParam(r, "page", 1), 20), null));
        });
        // NewsApi.getAllUserPosts: every post of the user UserId names, pageSize per page.
        s.route(API + "/api/user/posts", (r, st) -> {
            String who = r.param("UserId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : sorted(st)) {
                if (who != null && who.equals(str(n, "profile_id"))) out.add(view(st, n, tokenUser(r, st)));
            }
            int size = intParam(r, "pageSize", 20);
            return Answer.json(listResponse(page(out, intParam(r, "page", 1), size > 0 ? size : 20), null));
        });
        s.route(API + "/api/news/like", (r, st) -> Answer.json(like(r, st)));
        // NewsApi.addBookmark / removeBookmark: kept per signed-in user.
        s.route(API + "/api/bookmarks/add", (r, st) -> bookmark(r, st, true));
        s.route(API + "/api/bookmarks/remove", (r, st) -> bookmark(r, st, false));

        // ---- www strings about news ----
        // Profile_Comment_url?id=&category=&cId=&index=: the comments of a news item, 20 a page
        // (index 0 is the first page), oldest first, as <News> records.
        s.route("/Profile_Comment_url", (r, st) -> {
            String newsId = r.param("id");
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject c : list(arr(st, "comments"))) {
                if (String.valueOf(num(c, "newsId")).equals(newsId)) out.add(commentRecord(c));
            }
            int index = Math.max(0, intParam(r, "index", 0));
            return xml("News", page(out, index + 1, COMMENT_PAGE));
        });
        // Comment_url_post (form id, comment, category, ProfileID, ParentID): adds the comment; "0"
        // when accepted (the app shows it at once), "1" when it has no text or no such item, or when
        // the item's comments wait for approval ("comments_moderated": kept in "heldComments", not
        // listed); HTTP 403 when the item's comments are closed ("comments_closed").
        s.route("/Comment_url_post", (r, st) -> {
            JsonObject n = news(st, r.param("id"));
            if (n != null && n.has("comments_closed") && n.get("comments_closed").getAsBoolean()) return Answer.text(403, "text/plain", "comments are closed");
            String body = r.param("comment");
            if (n == null || body == null || body.trim().isEmpty()) return plain("1");
            if (n.has("comments_moderated") && n.get("comments_moderated").getAsBoolean()) {
                JsonObject held = new JsonObject();
                held.addProperty("newsId", num(n, "id"));
                held.addProperty("body", body);
                held.addProperty("ProfileID", r.param("ProfileID"));
                arr(st, "heldComments").add(held);
                return plain("1");
            }
            addComment(st, n, body, r.param("ProfileID"), r.param("ParentID"), r.param("name"));
            return plain("0");
        });
        // CommentVote_url (form id, like, dislike): adds the votes to the comment.
        s.route("/CommentVote_url", (r, st) -> {
            JsonObject c = find(arr(st, "comments"), "id", r.param("id"));
            if (c == null) return Answer.text(404, "text/plain", "no comment " + r.param("id"));
            c.addProperty("likeCount", num(c, "likeCount") + intParam(r, "like", 0));
            c.addProperty("dislikeCount", num(c, "dislikeCount") + intParam(r, "dislike", 0));
            return plain("1");
        });
        // Comment_Score_url_post, two uses, both JSON (or the same keys as form params):
        // {id, LikeNo, DislikeNo} adds votes to a comment and answers its new counts;
        // {Name, Body, ObjectId, ObjectType, DeviceID, ProfileID, ParentID} (KalkalSendActivity) adds
        // a comment to the item ObjectId (ObjectType 1: to the World Cup match ObjectId). Both answer
        // "result" true/false (what the sender reads).
        s.route("/Comment_Score_url_post", (r, st) -> {
            JsonObject in = r.body.trim().startsWith("{") ? r.json() : new JsonObject();
            if (!r.body.trim().startsWith("{")) r.form.forEach(in::addProperty);
            JsonObject out = new JsonObject();
            if (in.has("Body") && num(in, "ObjectType") == 1) {
                // ObjectType 1: a comment on a World Cup match (ObjectId).
                boolean okay = find(arr(st, "worldcup"), "id", str(in, "ObjectId")) != null && !String.valueOf(str(in, "Body")).trim().isEmpty();
                if (okay) out.add("id", CupRoutes.addComment(st, in).get("id"));
                out.addProperty("result", okay);
                return Answer.json(out);
            }
            if (in.has("Body")) {
                JsonObject n = news(st, str(in, "ObjectId"));
                String body = str(in, "Body");
                boolean okay = n != null && body != null && !body.trim().isEmpty();
                if (okay) {
                    JsonObject c = addComment(st, n, body, str(in, "ProfileID"), str(in, "ParentID"), str(in, "Name"));
                    out.add("id", c.get("id"));
                }
                out.addProperty("result", okay);
                return Answer.json(out);
            }
            JsonObject c = find(arr(st, "comments"), "id", str(in, "id"));
            JsonObject m = c == null ? find(arr(st, "scoreComments"), "id", str(in, "id")) : null;
            if (m != null) { // a match comment keeps its counts as likeNo / dislikeNo
                m.addProperty("likeNo", num(m, "likeNo") + num(in, "LikeNo"));
                m.addProperty("dislikeNo", num(m, "dislikeNo") + num(in, "DislikeNo"));
                out.addProperty("result", true);
                return Answer.json(out);
            }
            out.addProperty("result", c != null);
            if (c == null) return Answer.json(out);
            c.addProperty("likeCount", num(c, "likeCount") + num(in, "LikeNo"));
            c.addProperty("dislikeCount", num(c, "dislikeCount") + num(in, "DislikeNo"));
            out.add("id", c.get("id"));
            out.addProperty("likeCount", num(c, "likeCount"));
            out.addProperty("dislikeCount", num(c, "dislikeCount"));
            return Answer.json(out);
        });
        // PostVote_url (form id, like, dislike): votes on a user's post.
        s.route("/PostVote_url", (r, st) -> {
            JsonObject n = news(st, r.param("id"));
            if (n == null) return Answer.text(404, "text/plain", "no post " + r.param("id"));
            n.addProperty("like_count", num(n, "like_count") + intParam(r, "like", 0));
            n.addProperty("dislike_count", num(n, "dislike_count") + intParam(r, "dislike", 0));
            return plain("1");
        });
        // commentreporturl (form id, reason, ...): files a report on the comment.
        s.route("/commentreporturl", (r, st) -> {
            JsonObject rep = new JsonObject();
            rep.addProperty("kind", "comment");
            r.form.forEach(rep::addProperty);
            rep.addProperty("date", now());
            arr(st, "reports").add(rep);
            return plain("1");
        });
        // gallery_url?id=: the pictures of a news item as <News> records (thumb_url, caption, duration).
        s.route("/gallery_url", (r, st) -> {
            JsonObject n = news(st, r.param("id"));
            List<Map<String, String>> out = new ArrayList<>();
            if (n != null && n.has("gallery")) {
                for (JsonObject g : list(n.getAsJsonArray("gallery"))) out.add(fields(g));
            } else if (n != null && str(n, "thumb") != null) {
                Map<String, String> one = new LinkedHashMap<>();
                one.put("thumb_url", str(n, "thumb"));
                one.put("caption", str(n, "title"));
                one.put("duration", "5");
                out.add(one);
            }
            return xml("News", out);
        });
        // music_url?id=: the tracks of the album as <News> records (id, title, StreamUrl).
        s.route("/music_url", (r, st) -> {
            JsonObject album = obj(st, "albums").has(String.valueOf(r.param("id")))
                    ? obj(st, "albums").getAsJsonObject(r.param("id")) : null;
            List<Map<String, String>> out = new ArrayList<>();
            if (album != null) for (JsonObject t : list(album.getAsJsonArray("tracks"))) out.add(fields(t));
            return xml("News", out);
        });
        // The albums' and news items' media files (media/<id>.mp3|.mp4): a few bytes naming the file.
        s.route("/media/*", (r, st) -> new Answer(200, "audio/mpeg", ("ID3 " + r.path).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // HarfMardomPin_Url: the pinned people's-words item as one <News> record (the keys
        // DbUtility.SetNewsFromHashmap reads), none when nothing is pinned.
        s.route("/HarfMardomPin_Url", (r, st) -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject n : sorted(st)) {
                if (n.has("pinned") && n.get("pinned").getAsBoolean()) out.add(newsRecord(n));
            }
            return xml("News", out);
        });
        // newPost_url (form id, Name, Body, CategoryID, ProfileID): a new post in the post section.
        s.route("/newPost_url", (r, st) -> post(st, r.param("Body"), r.param("Name"), r.param("ProfileID"), 31, toInt(r.param("CategoryID"), 0), 31, 9));
        // newWords_url (form id, name, comment, ProfileID): a new people's-words item.
        s.route("/newWords_url", (r, st) -> post(st, r.param("comment"), r.param("name"), r.param("ProfileID"), 32, 0, 32, 10));
    }

    // ---- lists ----

    /** All news, newest first. */
    static List<JsonObject> sorted(JsonObject st) {
        List<JsonObject> all = list(arr(st, "news"));
        all.sort(Comparator.comparing((JsonObject n) -> String.valueOf(str(n, "publish_date")) + " " + String.valueOf(str(n, "publish_time")))
                .thenComparingInt(n -> num(n, "id")).reversed());
        return all;
    }

    static JsonObject news(JsonObject st, String id) {
        return find(arr(st, "news"), "id", id);
    }

    /**
     * NewsApi.getNewsList. TileId is a tile (its category) or a category (-1 or none: all news,
     * 0: the breaking news; the "for you" tile: the user's liked categories); SubCat, Cat, JustMedia,
     * isChosen, term and UserId filter; Sort 2 = most visited, 4 = most liked, 5 = most commented, 1 = oldest first,
     * else newest first. Pages are 1-based; "top" is the page size (10 when absent).
     */
    static Answer newsList(Request r, JsonObject st) {
        String me = tokenUser(r, st);
        List<JsonObject> out = new ArrayList<>();
        String tileId = r.param("TileId");
        JsonObject tile = find(arr(st, "tiles"), "id", tileId);
        String category = tile != null ? str(tile, "categoryId") : tileId;
        boolean forYou = tile != null && num(tile, "listType") == 7;
        JsonArray liked = forYou && user(st, me) != null && user(st, me).has("appSettings")
                ? user(st, me).getAsJsonObject("appSettings").getAsJsonArray("likeActiveCats") : null;
        String term = r.param("term");
        for (JsonObject n : sorted(st)) {
            String cat = String.valueOf(num(n, "category"));
            if ("0".equals(tileId) && num(n, "is_breaking_news") != 1) continue;
            if (forYou) {
                if (liked != null && liked.size() > 0 ? !contains(liked, cat) : num(n, "is_chosen") != 1) continue;
            } else if (given(category) && !cat.equals(category) && !String.valueOf(num(n, "tile_id")).equals(tileId)) {
                continue;
            }
            // Cat: a category or tile, or for the users' posts their post category (sub_cat).
            if (given(r.param("Cat")) && !cat.equals(r.param("Cat")) && !String.valueOf(num(n, "tile_id")).equals(r.param("Cat"))
                    && !(n.has("profile_id") && String.valueOf(num(n, "sub_cat")).equals(r.param("Cat")))) continue;
            if (given(r.param("SubCat")) && !r.param("SubCat").equals(String.valueOf(num(n, "sub_cat")))) continue;
            if (boolParam(r, "JustMedia") && !isMedia(n)) continue;
            if (boolParam(r, "isChosen") && num(n, "is_chosen") != 1) continue;
            // The list loader sends "0" when nothing is searched.
            if (term != null && !term.isEmpty() && !term.equals("0")) {
                String text = (str(n, "title") + " " + str(n, "body")).toLowerCase(Locale.ROOT);
                if (!text.contains(term.toLowerCase(Locale.ROOT)) && !term.equals(cat)) continue;
            }
            if (given(r.param("UserId")) && !r.param("UserId").equals(str(n, "profile_id"))) continue;
            out.add(n);
        }
        String sort = String.valueOf(r.param("Sort"));
        if (sort.equals("2")) out.sort(Comparator.comparingInt((JsonObject n) -> num(n, "visit_count")).reversed());
        else if (sort.equals("4")) out.sort(Comparator.comparingInt((JsonObject n) -> num(n, "like_count")).reversed());
        else if (sort.equals("5")) out.sort(Comparator.comparingInt((JsonObject n) -> num(n, "comment_count")).reversed());
        else if (sort.equals("1")) java.util.Collections.reverse(out);
        // The callers put the page number in Index, page or resource (NewsListLoader sends its list
        // type, 1, as Index and the page as resource): the largest small number of the three.
        int page = 1;
        for (String p : new String[] {"Index", "page", "resource"}) {
            String v = r.param(p);
            if (v != null && v.length() <= 3) page = Math.max(page, toInt(v, 1));
        }
        int size = toInt(r.param("top"), 10);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : page(out, page, size > 0 ? size : 10)) items.add(view(st, n, me));
        JsonObject banner = page == 1 && out.size() >= 4 ? banner(out, tileId) : null;
        JsonObject o = listResponse(items, banner);
        // The list's ad slots (sticky, preroll) come with its first page only: "ads.listAds" by tile id.
        JsonObject listAds = obj(obj(st, "ads"), "listAds");
        if (page == 1 && tileId != null && listAds.has(tileId)) o.add("ads", listAds.get(tileId).deepCopy());
        return Answer.json(o);
    }

    static boolean isMedia(JsonObject n) {
        return (n.has("is_video_stream") && n.get("is_video_stream").getAsBoolean()) || num(n, "is_vocal") == 1 || n.has("gallery");
    }

    /** The item as this user sees it: bookmark and like flags filled in. */
    static JsonObject view(JsonObject st, JsonObject n, String me) {
        JsonObject v = n.deepCopy();
        v.remove("gallery");
        boolean marked = false;
        if (me != null && obj(st, "bookmarks").has(me)) {
            for (JsonObject b : list(obj(st, "bookmarks").getAsJsonArray(me))) marked |= str(n, "id").equals(str(b, "newsId"));
        }
        v.addProperty("isbookmark", marked ? 1 : 0);
        JsonArray likes = obj(st, "likes").has(likeKey(me)) ? obj(st, "likes").getAsJsonArray(likeKey(me)) : new JsonArray();
        v.addProperty("is_befor_like", contains(likes, str(n, "id")));
        // A poll item carries its poll, counted as the poll server counts it.
        JsonObject poll = n.has("poll_id") ? find(arr(st, "polls"), "id", str(n, "poll_id")) : null;
        if (poll != null) {
            String voter = me != null ? "user:" + me : "";
            v.add("poll", UserRoutes.pollModel(st, poll, voter).getAsJsonObject("data").get("poll"));
        }
        return v;
    }

    static JsonObject listResponse(List<JsonObject> items, JsonObject banner) {
        JsonObject o = new JsonObject();
        o.add("items", toArray(items));
        o.add("ads", new JsonArray());
        JsonArray banners = new JsonArray();
        if (banner != null) banners.add(banner);
        o.add("banners", banners);
        return o;
    }

    /** A banner (AdTileModel) for the most visited item of the list, shown after the third row. */
    static JsonObject banner(List<JsonObject> items, String tileId) {
        JsonObject top = items.stream().max(Comparator.comparingInt(n -> num(n, "visit_count"))).get();
        JsonObject b = new JsonObject();
        b.addProperty("id", num(top, "id"));
        b.addProperty("newsId", num(top, "id"));
        b.add("title", top.get("title"));
        b.add("webLink", top.get("url"));
        b.add("imageUrl", top.get("thumb"));
        b.addProperty("category", num(top, "category"));
        b.addProperty("position", 3);
        b.addProperty("bannerSize", 1);
        b.addProperty("isVideoStream", top.has("is_video_stream") && top.get("is_video_stream").getAsBoolean());
        b.addProperty("isVocalStream", num(top, "is_vocal") == 1);
        b.addProperty("isMedia", isMedia(top));
        // An item whose data names an ad network (ad_provider, ad_placement_id) gives an ad slot.
        b.addProperty("adProvider", top.has("ad_provider") ? str(top, "ad_provider") : "self");
        if (top.has("ad_placement_id")) b.addProperty("adPlacementId", str(top, "ad_placement_id"));
        b.addProperty("tileId", toInt(tileId, num(top, "tile_id")));
        return b;
    }

    /** NewsApi.getNewsDetails: the item (its visit counted), its tags and up to five related items. */
    static Answer detail(Request r, JsonObject st) {
        JsonObject n = news(st, r.param("id"));
        if (n == null) return fail(404, "no news " + r.param("id"));
        n.addProperty("visit_count", num(n, "visit_count") + 1);
        JsonObject o = new JsonObject();
        o.add("news", view(st, n, tokenUser(r, st)));
        o.add("tags", n.has("tags") ? n.get("tags") : JsonNull.INSTANCE);
        JsonArray related = new JsonArray();
        for (JsonObject m : sorted(st)) {
            if (related.size() >= 5) break;
            if (m == n || num(m, "category") != num(n, "category")) continue;
            JsonObject rel = new JsonObject();
            rel.addProperty("id", num(m, "id"));
            rel.add("title", m.get("title"));
            rel.add("thumb", m.get("thumb"));
            rel.addProperty("category", num(m, "category"));
            rel.add("publishDateFa", m.get("publish_date_fa"));
            rel.addProperty("isVideoStream", m.has("is_video_stream") && m.get("is_video_stream").getAsBoolean());
            rel.add("streamUrl", m.has("stream_url") ? m.get("stream_url") : JsonNull.INSTANCE);
            related.add(rel);
        }
        o.add("relatedNews", related);
        // The detail's ad slots (items, sticky, preroll): "ads.detailAds" by news id, else none.
        JsonObject detailAds = obj(obj(st, "ads"), "detailAds");
        JsonObject ads = detailAds.has(str(n, "id")) ? detailAds.getAsJsonObject(str(n, "id")).deepCopy() : new JsonObject();
        if (!ads.has("items")) ads.add("items", new JsonArray());
        o.add("ads", ads);
        return Answer.json(o);
    }

    // ---- likes and bookmarks ----

    static String likeKey(String user) {
        return user == null ? "anonymous" : user;
    }

    /** like=true adds the user's like once, like=false takes it back; the item's like_count follows. */
    static JsonObject like(Request r, JsonObject st) {
        JsonObject n = news(st, r.param("newsId"));
        if (n == null) return status(0, "no news " + r.param("newsId"));
        String key = likeKey(tokenUser(r, st));
        if (!obj(st, "likes").has(key)) obj(st, "likes").add(key, new JsonArray());
        JsonArray mine = obj(st, "likes").getAsJsonArray(key);
        boolean want = boolParam(r, "like");
        boolean has = contains(mine, str(n, "id"));
        if (want && !has) {
            mine.add(str(n, "id"));
            n.addProperty("like_count", num(n, "like_count") + 1);
        } else if (!want && has) {
            remove(mine, new com.google.gson.JsonPrimitive(str(n, "id")));
            n.addProperty("like_count", Math.max(0, num(n, "like_count") - 1));
        }
        return status(1, String.valueOf(num(n, "like_count")));
    }

    static Answer bookmark(Request r, JsonObject st, boolean add) {
        String me = tokenUser(r, st);
        if (me == null) return fail(401, "sign in first");
        if (!obj(st, "bookmarks").has(me)) obj(st, "bookmarks").add(me, new JsonArray());
        JsonArray mine = obj(st, "bookmarks").getAsJsonArray(me);
        JsonObject there = find(mine, "newsId", r.param("newsId"));
        if (add && there == null) {
            JsonObject b = new JsonObject();
            b.addProperty("newsId", r.param("newsId"));
            b.addProperty("category", intParam(r, "category", 0));
            b.addProperty("isPoll", boolParam(r, "isPoll"));
            b.addProperty("date", now());
            mine.add(b);
        } else if (!add && there != null) {
            remove(mine, there);
        }
        return Answer.json(status(1, String.valueOf(mine.size())));
    }

    // ---- comments and posts ----

    static Map<String, String> commentRecord(JsonObject c) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", str(c, "id"));
        m.put("name", str(c, "name"));
        m.put("shamsi", str(c, "shamsi"));
        m.put("ParentID", String.valueOf(num(c, "ParentID")));
        m.put("body", str(c, "body"));
        m.put("likeCount", String.valueOf(num(c, "likeCount")));
        m.put("dislikeCount", String.valueOf(num(c, "dislikeCount")));
        m.put("imgUrl", str(c, "imgUrl"));
        m.put("ProfileID", str(c, "ProfileID"));
        return m;
    }

    static JsonObject addComment(JsonObject st, JsonObject n, String body, String profileId, String parentId, String name) {
        JsonObject u = user(st, profileId);
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(st));
        c.addProperty("newsId", num(n, "id"));
        c.addProperty("name", u != null ? str(u, "UserName") : (name != null ? name : ""));
        c.addProperty("ProfileID", u != null ? str(u, "ID") : "");
        c.addProperty("body", body);
        c.addProperty("ParentID", toInt(parentId, 0));
        c.addProperty("likeCount", 0);
        c.addProperty("dislikeCount", 0);
        c.addProperty("shamsi", "");
        c.addProperty("imgUrl", u != null ? str(u, "imgUrl") : "");
        c.addProperty("date", now());
        arr(st, "comments").add(c);
        n.addProperty("comment_count", num(n, "comment_count") + 1);
        return c;
    }

    /** A user's post: a news item of the category with the author's profile, newest of all; refused (403) for an unknown user. */
    static Answer post(JsonObject st, String body, String name, String profileId, int category, int sub, int tileId, int listType) {
        if (body == null || body.trim().isEmpty()) return plain("0");
        JsonObject u = user(st, profileId);
        if (u == null) return fail(403, "sign in first");
        int id = nextId(st);
        String at = now();
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("category", category);
        JsonObject cat = find(arr(st, "categories"), "id", String.valueOf(category));
        n.add("category_title", cat != null ? cat.get("title") : JsonNull.INSTANCE);
        n.addProperty("title", body.length() > 40 ? body.substring(0, 40) : body);
        n.addProperty("body", body);
        n.addProperty("url", "https://www.newsportal.example/news/" + id);
        n.addProperty("publish_date", at.substring(0, 10));
        n.addProperty("publish_date_fa", at.substring(0, 10));
        n.addProperty("publish_time", at.substring(11));
        n.addProperty("profile_id", u != null ? str(u, "ID") : "");
        n.addProperty("profile_image", u != null ? str(u, "imgUrl") : "");
        n.addProperty("name", u != null ? str(u, "UserName") : String.valueOf(name));
        n.addProperty("tile_id", tileId);
        n.addProperty("list_type", listType);
        n.addProperty("sub_cat", sub);
        n.addProperty("comment_count", 0);
        n.addProperty("like_count", 0);
        n.addProperty("visit_count", 0);
        arr(st, "news").add(n);
        return plain("1");
    }

    /** A news item as a <News> record: the camel-case keys the app's XML readers use. */
    static Map<String, String> newsRecord(JsonObject n) {
        Map<String, String> m = new LinkedHashMap<>();
        fields(n).forEach((k, v) -> m.put(camel(k), v));
        return m;
    }
}
