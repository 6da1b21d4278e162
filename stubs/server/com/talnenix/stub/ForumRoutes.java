/*
 * Serves the forum endpoints as in-memory JSON handlers, and each route is wrapped by signed,
 * which resolves the caller from tokenUser and answers 401 before the handler runs when no user is
 * found. Conversations in "topics" carry their members, accepted members, started flag and muted
 * users, while comments in "topicComments" point back to them by topicId, per-user block lists
 * live in "blocks", and the block-everybody flag lives in "chatSettings". The topic helper takes
 * the conversation id from the fourth path segment and hides any conversation the caller is not a
 * member of, so those routes answer 404 instead. A comment can be posted only after the
 * conversation is started or every member has accepted, and a conversation is deleted together
 * with its comments once its last member leaves. Lists are paged 20 at a time, with conversations
 * ordered by their newest comment id and comment pages reversed so each page reads oldest first.
 */
package com.talnenix.stub;

import static com.talnenix.stub.Routes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talnenix.stub.BackendServer.Answer;
import com.talnenix.stub.BackendServer.Request;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The forum server (forum.newsportal.example, TopicApi): conversations between users, their
 * comments, blocks and the chat setting. Every call needs the signed-in user (Bearer token).
 * Conversations live in "topics" (members, accepted, started, muted), comments in "topicComments".
 */
final class ForumRoutes {
    private ForumRoutes() {}

    static final String F = "forum.newsportal.example";
    static final int PAGE = 20;

    interface Signed { Answer handle(Request r, JsonObject st, String me) throws Exception; }

    static BackendServer.Handler signed(Signed h) {
        return (r, st) -> {
            String me = tokenUser(r, st);
            return me == null ? fail(401, "sign in first") : h.handle(r, st, me);
        };
    }

    static void install(BackendServer s) {
        // createTopic (JSON invitedUserId) / getTopics(page): a new conversation with the invited user
        // (refused when he blocks the user or blocks everybody); the user's conversations, newest first.
        s.route(F + "/api/topics", signed((r, st, me) -> {
            if (r.method.equals("POST")) {
                String other = str(r.json(), "invitedUserId");
                JsonObject u = user(st, other);
                if (u == null || other.equals(me)) return fail(400, "no such user");
                if (contains(blocks(st, me), other)) return fail(403, "you blocked this user");
                if (contains(blocks(st, other), me) || blockAll(st, other)) return fail(403, "the user does not accept conversations");
                JsonObject t = new JsonObject();
                t.addProperty("id", nextId(st));
                t.addProperty("title", str(u, "UserName") != null && !str(u, "UserName").isEmpty() ? str(u, "UserName") : str(u, "Name"));
                t.addProperty("description", "");
                t.add("imageUrl", u.get("imgUrl"));
                t.addProperty("userId", me);
                JsonArray members = new JsonArray();
                members.add(me);
                members.add(other);
                t.add("members", members);
                JsonArray accepted = new JsonArray();
                accepted.add(me);
                t.add("accepted", accepted);
                t.addProperty("started", false);
                t.add("muted", new JsonArray());
                arr(st, "topics").add(t);
                return Answer.json(conversation(t, me));
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : list(arr(st, "topics"))) if (contains(t.getAsJsonArray("members"), me)) mine.add(t);
            mine.sort(Comparator.comparingInt((JsonObject t) -> lastActivity(st, t)).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject t : page(mine, intParam(r, "page", 1), PAGE)) out.add(conversation(t, me));
            return Answer.json(out);
        }));
        s.route(F + "/api/topics/*", signed((r, st, me) -> {
            JsonObject t = topic(st, r, me);
            return t == null ? fail(404, "no such conversation") : Answer.json(conversation(t, me));
        }));
        // accept: the invited member accepts; start: the conversation opens for writing.
        s.route(F + "/api/topics/*/accept", signed((r, st, me) -> {
            JsonObject t = topic(st, r, me);
            if (t == null) return fail(404, "no such conversation");
            if (!contains(t.getAsJsonArray("accepted"), me)) t.getAsJsonArray("accepted").add(me);
            return ok();
        }));
        s.route(F + "/api/topics/*/start", signed((r, st, me) -> {
            JsonObject t = topic(st, r, me);
            if (t == null) return fail(404, "no such conversation");
            t.addProperty("started", true);
            return ok();
        }));
        // mute (JSON mute): the user's notifications of the conversation off or on.
        s.route(F + "/api/topics/*/mute", signed((r, st, me) -> {
            JsonObject t = topic(st, r, me);
            if (t == null) return fail(404, "no such conversation");
            JsonObject in = r.json();
            boolean mute = in.has("mute") && !in.get("mute").isJsonNull() && in.get("mute").getAsBoolean();
            JsonArray muted = t.getAsJsonArray("muted");
            remove(muted, new JsonPrimitive(me));
            if (mute) muted.add(me);
            return ok();
        }));
        // leave (JSON id, private): the user leaves; a conversation nobody is in is deleted.
        s.route(F + "/api/topics/leave", signed((r, st, me) -> {
            JsonObject t = find(arr(st, "topics"), "id", str(r.json(), "id"));
            if (t == null || !contains(t.getAsJsonArray("members"), me)) return fail(404, "no such conversation");
            remove(t.getAsJsonArray("members"), new JsonPrimitive(me));
            remove(t.getAsJsonArray("accepted"), new JsonPrimitive(me));
            if (t.getAsJsonArray("members").size() == 0) {
                remove(arr(st, "topics"), t);
                for (JsonObject c : list(arr(st, "topicComments"))) if (num(c, "topicId") == num(t, "id")) remove(arr(st, "topicComments"), c);
            }
            return ok();
        }));
        // getTopicComments(page): page 1 is the newest 20, each page oldest first.
        s.route(F + "/api/topics/*/comments", signed((r, st, me) -> {
            JsonObject t = topic(st, r, me);
            if (t == null) return fail(404, "no such conversation");
            if (r.method.equals("POST")) {
                // sendTopicComment (form body, parentId): only members, once the conversation started
                // or every member accepted.
                String body = r.param("body");
                if (body == null || body.trim().isEmpty()) return fail(400, "empty message");
                if (!t.get("started").getAsBoolean() && t.getAsJsonArray("accepted").size() < t.getAsJsonArray("members").size()) {
                    return fail(403, "the conversation has not started");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(nextId(st)));
                c.addProperty("topicId", num(t, "id"));
                c.addProperty("parentId", given(r.param("parentId")) ? r.param("parentId") : null);
                c.addProperty("userId", me);
                c.addProperty("body", body);
                c.addProperty("time", now());
                arr(st, "topicComments").add(c);
                return Answer.json(commentItem(st, c));
            }
            return Answer.json(comments(st, t, intParam(r, "page", 1)));
        }));
        // deleteTopicComment: the user's own comment goes; answers the first page after it.
        s.route(F + "/api/topics/*/comments/*/delete", signed((r, st, me) -> {
            JsonObject t = topic(st, r, me);
            if (t == null) return fail(404, "no such conversation");
            String id = r.path.split("/")[5];
            JsonObject c = find(arr(st, "topicComments"), "id", id);
            if (c == null || num(c, "topicId") != num(t, "id")) return fail(404, "no such comment");
            if (!me.equals(str(c, "userId"))) return fail(403, "not your comment");
            remove(arr(st, "topicComments"), c);
            return Answer.json(comments(st, t, 1));
        }));
        // createBlock / deleteBlock (JSON blockedUserId) / getBlocks(page).
        s.route(F + "/api/blocks", signed((r, st, me) -> {
            JsonArray mine = blocks(st, me);
            if (r.method.equals("POST")) {
                String other = str(r.json(), "blockedUserId");
                if (user(st, other) == null) return fail(400, "no such user");
                if (!contains(mine, other)) mine.add(other);
                return ok();
            }
            List<JsonObject> out = new ArrayList<>();
            for (com.google.gson.JsonElement e : mine) {
                JsonObject u = user(st, e.getAsString());
                JsonObject b = new JsonObject();
                b.addProperty("userId", e.getAsString());
                b.addProperty("title", u == null ? "" : str(u, "UserName"));
                b.addProperty("imageUrl", u == null ? "" : str(u, "imgUrl"));
                out.add(b);
            }
            return Answer.json(toArray(page(out, intParam(r, "page", 1), PAGE)));
        }));
        s.route(F + "/api/blocks/delete", signed((r, st, me) -> {
            JsonArray mine = blocks(st, me);
            String other = str(r.json(), "blockedUserId");
            if (!contains(mine, other)) return fail(404, "not blocked");
            remove(mine, new JsonPrimitive(other));
            return ok();
        }));
        // getSettings / saveSettings (BlockAllFlag, underscored: block_all).
        s.route(F + "/api/chat/settings", signed((r, st, me) -> {
            JsonObject all = obj(st, "chatSettings");
            if (r.method.equals("POST")) {
                JsonObject in = r.json();
                JsonObject mine = new JsonObject();
                mine.addProperty("blockAll", in.has("block_all") ? in.get("block_all").getAsBoolean() : in.has("blockAll") && in.get("blockAll").getAsBoolean());
                all.add(me, mine);
                return ok();
            }
            JsonObject o = new JsonObject();
            o.addProperty("block_all", blockAll(st, me));
            return Answer.json(o);
        }));
    }

    static JsonObject topic(JsonObject st, Request r, String me) {
        JsonObject t = find(arr(st, "topics"), "id", r.path.split("/")[3]);
        return t != null && contains(t.getAsJsonArray("members"), me) ? t : null;
    }

    static JsonArray blocks(JsonObject st, String user) {
        JsonObject all = obj(st, "blocks");
        if (!all.has(user)) all.add(user, new JsonArray());
        return all.getAsJsonArray(user);
    }

    static boolean blockAll(JsonObject st, String user) {
        JsonObject all = obj(st, "chatSettings");
        return all.has(user) && all.getAsJsonObject(user).get("blockAll").getAsBoolean();
    }

    static int lastActivity(JsonObject st, JsonObject t) {
        int last = num(t, "id");
        for (JsonObject c : list(arr(st, "topicComments"))) if (num(c, "topicId") == num(t, "id")) last = Math.max(last, toInt(str(c, "id"), 0));
        return last;
    }

    static JsonObject conversation(JsonObject t, String me) {
        JsonObject c = new JsonObject();
        c.add("id", t.get("id"));
        c.add("title", t.get("title"));
        c.add("description", t.get("description"));
        c.add("imageUrl", t.get("imageUrl"));
        c.addProperty("mute", contains(t.getAsJsonArray("muted"), me));
        c.add("userId", t.get("userId"));
        return c;
    }

    static JsonObject commentItem(JsonObject st, JsonObject c) {
        JsonObject u = user(st, str(c, "userId"));
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("parentId", c.get("parentId"));
        o.add("userId", c.get("userId"));
        o.addProperty("name", u == null ? "" : str(u, "UserName"));
        o.addProperty("avatarUrl", u == null ? "" : str(u, "imgUrl"));
        o.add("time", c.get("time"));
        o.add("body", c.get("body"));
        return o;
    }

    static JsonArray comments(JsonObject st, JsonObject t, int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : list(arr(st, "topicComments"))) if (num(c, "topicId") == num(t, "id")) all.add(c);
        all.sort(Comparator.comparing((JsonObject c) -> str(c, "time")).thenComparingInt(c -> toInt(str(c, "id"), 0)).reversed());
        List<JsonObject> slice = page(all, page, PAGE);
        java.util.Collections.reverse(slice);
        JsonArray out = new JsonArray();
        for (JsonObject c : slice) out.add(commentItem(st, c));
        return out;
    }
}
