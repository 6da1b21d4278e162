/*
 * Registers handlers on a BackendServer for the account, sign-in, statistics, subscription,
 * gamification, poll and www profile hosts, each reading and changing the shared JSON state object
 * st and answering JSON or plain text. The sign-in path runs in order: sending a code stores a
 * 4-digit code and resend token under the normalized phone in "otp", and the token grant accepts
 * that code once, removes it, finds or creates the phone's user, and records a new token for the
 * user's ID in "tokens". Later handlers find the caller through tokenUser or userOf. Poll votes
 * are kept per poll and per voter in "pollVotes", and a repeated vote moves one count from the
 * earlier option to the new one.
 */
package com.talnenix.stub;

import static com.talnenix.stub.Routes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.talnenix.stub.BackendServer.Answer;
import com.talnenix.stub.BackendServer.Request;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Accounts and the small servers around them: app. (UserApi), auth. (SettingsApi: one-time codes,
 * tokens, settings), stat. (StatApi), notifycenter. (SubscribeApi), gamificationapi. and
 * poll.newsportal.example/api/v1/ (PollApi), plus the www profile strings.
 * Users are kept in "users" under the keys of the profile models (ID, UserName, MobileNo, ...).
 */
final class UserRoutes {
    private UserRoutes() {}

    static final String APP = "app.newsportal.example";
    static final String AUTH = "auth.newsportal.example";
    static final String STAT = "stat.newsportal.example";
    static final String POLL = "poll.newsportal.example";

    static void install(BackendServer s) {
        // ---- UserApi ----
        // updateProfile (JSON ProfileUpdate): changes the user's fields; a user name someone else
        // has is refused.
        s.route(APP + "/api/profile/update", (r, st) -> {
            JsonObject in = r.json();
            JsonObject u = user(st, userOf(r, st) != null ? userOf(r, st) : str(in, "id"));
            if (u == null) return Answer.json(status(0, "no such user"));
            String name = str(in, "username");
            if (name != null && !name.isEmpty()) {
                JsonObject other = byUserName(st, name);
                if (other != null && other != u) return Answer.json(status(0, "user name is taken"));
                u.addProperty("UserName", name);
            }
            copy(in, "name", u, "Name");
            copy(in, "sex", u, "Sex");
            copy(in, "bio", u, "Bio");
            copy(in, "type", u, "Type");
            copy(in, "Bdate", u, "BDate");
            if (str(in, "state") != null) {
                JsonObject state = find(arr(st, "states"), "id", str(in, "state"));
                u.addProperty("StateId", str(in, "state"));
                if (state != null) {
                    u.add("StateTitle", state.get("title"));
                    u.add("StateImg", state.get("image"));
                }
            }
            return Answer.json(status(1, "profile saved"));
        });
        // uploadAvatar (multipart token + avatar) and updateProfileWithImage (multipart id + image; the app names it avatar):
        // the user gets a new picture URL.
        s.route(APP + "/api/profile/avatar", (r, st) -> {
            Map<String, String> parts = multipart(r);
            String who = tokenUser(r, st) != null ? tokenUser(r, st) : str(obj(st, "tokens"), parts.getOrDefault("token", ""));
            return newAvatar(st, user(st, who), parts.containsKey("avatar"));
        });
        s.route(APP + "/api/profile/updateWithImage", (r, st) -> {
            Map<String, String> parts = multipart(r);
            return newAvatar(st, user(st, parts.getOrDefault("id", tokenUser(r, st))), parts.containsKey("image") || parts.containsKey("avatar"));
        });
        // getProfileInfo: the public profile (user.UserProfile); the phone only for the user himself.
        s.route(APP + "/api/profile/info", (r, st) -> {
            JsonObject u = user(st, r.param("userId"));
            if (u == null) return fail(404, "no user " + r.param("userId"));
            JsonObject p = new JsonObject();
            for (String k : new String[] {"ID", "Sex", "Name", "UserName", "UserId", "StateId", "StateTitle", "StateImg", "Bio", "imgStatus", "imgUrlOriginal", "imgUrl", "oldImgUrlOriginal", "oldImgUrl"}) {
                if (u.has(k)) p.add(k, u.get(k));
            }
            p.add("age", u.get("Age"));
            p.addProperty("MobileNo", str(u, "ID").equals(tokenUser(r, st)) ? str(u, "MobileNo") : "");
            return Answer.json(p);
        });
        // getMessages: the user's messages, newest first, 20 a page (page 0 is the first).
        s.route(APP + "/api/messages", (r, st) -> Answer.json(messages(r, st, false)));
        // getUnreadMessages: only those not read yet. Reading a list marks nothing read.
        s.route(APP + "/api/messages/unread", (r, st) -> Answer.json(messages(r, st, true)));
        // getProfileComments: the user's comments on one kind of item (type 0 news, 1 photos,
        // 2 people's words, 3 posts: MyCommentsFragment.CommentType), newest first, 20 a page (page 0 is the first).
        s.route(APP + "/api/profile/comments", (r, st) -> {
            String who = given(r.param("userId")) ? r.param("userId") : tokenUser(r, st);
            int type = intParam(r, "type", 0);
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject c : list(arr(st, "comments"))) {
                if (!String.valueOf(who).equals(str(c, "ProfileID"))) continue;
                JsonObject n = NewsRoutes.news(st, String.valueOf(num(c, "newsId")));
                if (n != null && kind(n) == type) chosen.add(c);
            }
            chosen.sort(Comparator.comparingInt((JsonObject c) -> num(c, "id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject c : page(chosen, intParam(r, "page", 0) + 1, 20)) out.add(newsComment(st, c));
            return Answer.json(out);
        });
        // report / reportContact: files a report on the item or the user.
        s.route(APP + "/api/report", (r, st) -> report(r, st, "item"));
        s.route(APP + "/api/report/contact", (r, st) -> report(r, st, "contact"));
        // getSportWebViewUrls: the prediction page while matches are still to be played, else none.
        s.route(APP + "/api/sport/urls", (r, st) -> {
            JsonObject sport = obj(st, "sport");
            JsonObject production = new JsonObject();
            boolean open = false;
            for (JsonObject m : list(arr(st, "worldcup"))) open |= "scheduled".equals(str(m, "status"));
            production.addProperty("prediction", open ? str(sport, "predictionUrl") + "?pid=" + String.valueOf(tokenUser(r, st))
                    + "&dark=" + boolParam(r, "isDark") + "&requestId=" + String.valueOf(r.param("requestId")) : "");
            JsonObject o = new JsonObject();
            o.add("production", production);
            return Answer.json(o);
        });

        // ---- SettingsApi ----
        // sendOtp (JSON OtpModel): issues a new 4-digit code (the app sends it at four digits) for the phone; answers a resend token.
        s.route(AUTH + "/api/otp/send", (r, st) -> {
            JsonObject in = r.json();
            String phone = phone(in);
            if (phone == null) return fail(400, "phone number required");
            return Answer.json(issue(st, phone));
        });
        // verifyOtp (resend): a new code for the same phone, only with the resend token issued last.
        s.route(AUTH + "/api/otp/resend", (r, st) -> {
            JsonObject in = r.json();
            String phone = phone(in);
            JsonObject issued = phone == null ? null : obj(st, "otp").getAsJsonObject(phone);
            String token = str(in, "resendToken") != null ? str(in, "resendToken") : str(in, "resend_token");
            if (issued == null || !str(issued, "resendToken").equals(token)) return fail(400, "no code was sent to this phone");
            return Answer.json(issue(st, phone));
        });
        // requestToken (password grant with the code): only the code issued for that phone, once;
        // signs in the phone's user (a new account for a new phone) and answers its profile and token.
        s.route(AUTH + "/connect/token", (r, st) -> {
            if (!"password".equals(r.param("grant_type"))) return Answer.text(400, "application/json", "{\"error\":\"unsupported_grant_type\"}");
            String phone = normal(r.param("phone"));
            JsonObject issued = phone == null ? null : (JsonObject) obj(st, "otp").get(phone);
            if (issued == null || !str(issued, "code").equals(r.param("code"))) {
                return Answer.text(400, "application/json", "{\"error\":\"invalid_grant\",\"error_description\":\"wrong code\"}");
            }
            obj(st, "otp").remove(phone);
            JsonObject u = null;
            for (JsonObject x : list(arr(st, "users"))) if (phone.equals(normal(str(x, "MobileNo")))) u = x;
            if (u == null) u = newUser(st, r.param("phone"), r.param("country_code"));
            String token = "tok-" + str(u, "ID") + "-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            obj(st, "tokens").addProperty(token, str(u, "ID"));
            if (given(r.param("fcm_token"))) obj(st, "pushTokens").addProperty(str(u, "ID"), r.param("fcm_token"));
            JsonObject out = u.deepCopy();
            out.addProperty("access_token", token);
            out.addProperty("token_type", "Bearer");
            out.addProperty("expires_in", num(obj(st, "oauth"), "expiresIn"));
            out.addProperty("refresh_token", "ref-" + token);
            out.addProperty("scope", r.param("scope"));
            out.add("app_settings", u.get("appSettings"));
            return Answer.json(out);
        });
        // getAppSettings / updateSettings (NotifSettings): the signed-in user's settings.
        s.route(AUTH + "/api/settings", (r, st) -> {
            JsonObject u = user(st, tokenUser(r, st));
            if (u == null) return fail(401, "sign in first");
            if (r.method.equals("POST")) {
                u.add("appSettings", r.json());
                return ok();
            }
            return Answer.json(u.has("appSettings") ? u.get("appSettings") : obj(st, "defaultSettings"));
        });
        // updateNotification (JSON TokenRequest): the push token of this user (or of the install).
        s.route(AUTH + "/api/notification/token", (r, st) -> {
            String who = tokenUser(r, st);
            obj(st, "pushTokens").addProperty(who != null ? who : "anonymous", str(r.json(), "token"));
            return Answer.json(status(1, "saved"));
        });

        // ---- StatApi ----
        // removePostComment: the comment goes when the user wrote it or owns the post.
        s.route(STAT + "/api/comments/remove", (r, st) -> {
            String who = userOf(r, st, "userId");
            JsonObject c = find(arr(st, "comments"), "id", r.param("commentId"));
            JsonObject n = NewsRoutes.news(st, r.param("newsId"));
            if (c == null || n == null || num(c, "newsId") != num(n, "id")) return Answer.json(status(0, "no such comment"));
            if (who == null || !(who.equals(str(c, "ProfileID")) || who.equals(str(n, "profile_id")))) return Answer.json(status(0, "not allowed"));
            dropComment(st, c);
            return Answer.json(status(1, "removed"));
        });
        // removeComment: the signed-in user's own comment.
        s.route(STAT + "/api/comments/delete", (r, st) -> {
            JsonObject c = find(arr(st, "comments"), "id", r.param("commentId"));
            if (c == null) return Answer.json(status(-1, "no such comment"));
            if (!str(c, "ProfileID").equals(tokenUser(r, st))) return Answer.json(status(-1, "not allowed"));
            dropComment(st, c);
            return Answer.json(status(1, "removed"));
        });
        // deletePost (id, type) / deleteSugar / deletePeopleTalk: the user's own post goes.
        s.route(STAT + "/api/posts/delete", (r, st) -> Answer.json(dropPost(r, st, 0)));
        s.route(STAT + "/api/sugar/delete", (r, st) -> Answer.json(dropPost(r, st, 31)));
        s.route(STAT + "/api/peopletalk/delete", (r, st) -> Answer.json(dropPost(r, st, 32)));
        s.route(STAT + "/api/news/like", (r, st) -> Answer.json(NewsRoutes.like(r, st)));

        // ---- SubscribeApi ----
        s.route("notifycenter.newsportal.example/api/subscribe", (r, st) -> {
            if (!given(r.param("token"))) return fail(400, "token required");
            obj(st, "subscriptions").addProperty(String.valueOf(r.param("clientId")), r.param("token"));
            return Answer.json(status(1, "subscribed"));
        });

        // ---- GamificationApiService.getSummary: the user's score, its level and what the next needs.
        s.route("gamificationapi.newsportal.example/api/summary", (r, st) -> {
            String who = tokenUser(r, st);
            if (who == null) return fail(401, "sign in first");
            JsonObject sc = obj(st, "scores").has(who) ? obj(st, "scores").getAsJsonObject(who) : new JsonObject();
            int score = num(sc, "score");
            JsonObject level = null;
            for (JsonObject l : list(arr(st, "levels"))) if (score >= num(l, "lowScore") && (level == null || num(l, "lowScore") >= num(level, "lowScore"))) level = l;
            JsonObject lv = level == null ? new JsonObject() : level.deepCopy();
            lv.addProperty("profileScore", score);
            lv.addProperty("scoresToNext", level == null ? 0 : Math.max(0, num(level, "highScore") + 1 - score));
            JsonObject o = new JsonObject();
            o.addProperty("consecutiveDays", num(sc, "consecutiveDays"));
            o.add("level", lv);
            return Answer.json(o);
        });

        // ---- PollApi ----
        s.route(POLL + "/api/v1/polls/*", (r, st) -> {
            JsonObject poll = poll(st, r);
            if (poll == null) return fail(404, "no poll");
            return Answer.json(pollModel(st, poll, voter(r, st, null)));
        });
        // vote: the voter's choice for the question (a second vote moves it); refused once expired.
        s.route(POLL + "/api/v1/polls/*/vote", (r, st) -> {
            JsonObject poll = poll(st, r);
            if (poll == null) return fail(404, "no poll");
            if (expired(poll)) return fail(400, "the poll is closed");
            JsonObject question = find(poll.getAsJsonArray("questions"), "id", r.param("questionId"));
            JsonObject option = question == null ? null : find(question.getAsJsonArray("options"), "id", r.param("optionId"));
            if (option == null) return fail(400, "no such option");
            String voter = voter(r, st, r.param("deviceId"));
            JsonObject votes = obj(obj(st, "pollVotes"), str(poll, "id"));
            JsonObject mine = obj(votes, voter);
            JsonObject before = find(question.getAsJsonArray("options"), "id", str(mine, str(question, "id")));
            if (before != null) before.addProperty("count", num(before, "count") - 1);
            option.addProperty("count", num(option, "count") + 1);
            mine.addProperty(str(question, "id"), str(option, "id"));
            return Answer.json(pollModel(st, poll, voter));
        });

        // ---- www profile strings ----
        // strUrlCheckUserName/<name>: "1" when someone has the user name, else "0".
        s.route("/strUrlCheckUserName/*", (r, st) -> plain(byUserName(st, last(r)) != null ? "1" : "0"));
        // strUrlGetProfile/<userId>: the full profile (plain Gson, the model's own key names).
        s.route("/strUrlGetProfile/*", (r, st) -> {
            JsonObject u = user(st, last(r));
            return u == null ? fail(404, "no user") : Answer.json(u);
        });
        // Profile_Login_Url (form username = phone, id): deletes the user's picture; "deleted".
        s.route("/Profile_Login_Url", (r, st) -> {
            JsonObject u = user(st, r.param("id"));
            if (u == null || !String.valueOf(normal(r.param("username"))).equals(normal(str(u, "MobileNo")))) return plain("error");
            u.add("oldImgUrl", u.get("imgUrl"));
            u.add("oldImgUrlOriginal", u.get("imgUrlOriginal"));
            u.addProperty("imgUrl", "");
            u.addProperty("imgUrlOriginal", "");
            u.addProperty("imgStatus", 0);
            return plain("deleted");
        });
    }

    static String last(Request r) {
        return java.net.URLDecoder.decode(r.path.substring(r.path.lastIndexOf('/') + 1), java.nio.charset.StandardCharsets.UTF_8);
    }

    static void copy(JsonObject from, String key, JsonObject to, String toKey) {
        if (from.has(key) && !from.get(key).isJsonNull()) to.add(toKey, from.get(key));
    }

    static JsonObject byUserName(JsonObject st, String name) {
        for (JsonObject u : list(arr(st, "users"))) if (name.equalsIgnoreCase(String.valueOf(str(u, "UserName")))) return u;
        return null;
    }

    static Answer newAvatar(JsonObject st, JsonObject u, boolean hasFile) {
        if (u == null) return Answer.json(status(0, "no such user"));
        if (!hasFile) return Answer.json(status(0, "no picture"));
        int n = nextId(st);
        u.add("oldImgUrl", u.get("imgUrl"));
        u.add("oldImgUrlOriginal", u.get("imgUrlOriginal"));
        u.addProperty("imgUrl", "https://www.newsportal.example/avatars/" + str(u, "ID") + "_" + n + ".jpg");
        u.addProperty("imgUrlOriginal", "https://www.newsportal.example/avatars/" + str(u, "ID") + "_" + n + "_o.jpg");
        u.addProperty("imgStatus", 1);
        return Answer.json(status(1, "picture saved"));
    }

    static JsonArray messages(Request r, JsonObject st, boolean unreadOnly) {
        String who = userOf(r, st, "userId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : list(arr(st, "messages"))) {
            if (!String.valueOf(who).equals(str(m, "userId"))) continue;
            if (unreadOnly && m.get("read").getAsBoolean()) continue;
            mine.add(m);
        }
        mine.sort(Comparator.comparingInt((JsonObject m) -> num(m, "id")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : page(mine, intParam(r, "page", 0) + 1, 20)) {
            JsonObject v = m.deepCopy();
            v.remove("read");
            v.add("user_id", v.remove("userId"));
            out.add(v);
        }
        return out;
    }

    /** The kind of item, as getProfileComments' type numbers it: 1 photos, 2 people's words, 3 posts, 0 news. */
    static int kind(JsonObject n) {
        switch (num(n, "list_type")) {
            case 3: return 1;
            case 10: return 2;
            case 9: return 3;
            default: return 0;
        }
    }

    static JsonObject newsComment(JsonObject st, JsonObject c) {
        JsonObject n = NewsRoutes.news(st, String.valueOf(num(c, "newsId")));
        JsonObject o = new JsonObject();
        o.addProperty("CommentID", str(c, "id"));
        o.addProperty("NewsID", String.valueOf(num(c, "newsId")));
        o.addProperty("CategoryID", n == null ? "" : String.valueOf(num(n, "category")));
        o.addProperty("CategoryName", n == null ? "" : str(n, "category_title"));
        o.addProperty("Title", n == null ? "" : str(n, "title"));
        o.addProperty("NewsImage", n == null ? "" : str(n, "thumb"));
        o.add("Body", c.get("body"));
        int replies = 0;
        for (JsonObject x : list(arr(st, "comments"))) if (String.valueOf(num(x, "ParentID")).equals(str(c, "id"))) replies++;
        o.addProperty("ReplyCount", String.valueOf(replies));
        o.addProperty("LikeCount", String.valueOf(num(c, "likeCount")));
        o.addProperty("disLikeCount", String.valueOf(num(c, "dislikeCount")));
        o.add("CommentDate", c.get("date"));
        o.add("UserName", c.get("name"));
        o.add("imgUrl", c.get("imgUrl"));
        return o;
    }

    static Answer report(Request r, JsonObject st, String kind) {
        if (!given(r.param("id"))) return Answer.text(400, "text/plain", "id required");
        JsonObject rep = new JsonObject();
        rep.addProperty("kind", kind);
        rep.addProperty("id", r.param("id"));
        rep.addProperty("by", tokenUser(r, st));
        rep.addProperty("date", now());
        arr(st, "reports").add(rep);
        return ok();
    }

    static void dropComment(JsonObject st, JsonObject c) {
        remove(arr(st, "comments"), c);
        JsonObject n = NewsRoutes.news(st, String.valueOf(num(c, "newsId")));
        if (n != null) n.addProperty("comment_count", Math.max(0, num(n, "comment_count") - 1));
    }

    /** Deletes the signed-in user's post (of the category, when one is given) with its comments. */
    static JsonObject dropPost(Request r, JsonObject st, int category) {
        JsonObject n = NewsRoutes.news(st, r.param("id"));
        if (n == null || (category != 0 && num(n, "category") != category)) return status(0, "no such post");
        if (!String.valueOf(str(n, "profile_id")).equals(tokenUser(r, st))) return status(0, "not allowed");
        remove(arr(st, "news"), n);
        for (JsonObject c : list(arr(st, "comments"))) if (num(c, "newsId") == num(n, "id")) remove(arr(st, "comments"), c);
        return status(1, "deleted");
    }

    // ---- one-time codes ----

    static String normal(String phone) {
        if (phone == null) return null;
        String d = phone.replaceAll("[^0-9]", "");
        if (d.isEmpty()) return null;
        // 0912..., 98912... and 912... are one phone.
        if (d.startsWith("98") && d.length() == 12) d = d.substring(2);
        if (d.startsWith("0")) d = d.substring(1);
        return d;
    }

    static String phone(JsonObject in) {
        for (String k : new String[] {"username", "user_name"}) if (str(in, k) != null) return normal(str(in, k));
        return null;
    }

    static JsonObject issue(JsonObject st, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
        o.addProperty("resendToken", Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE));
        o.addProperty("issued", now());
        obj(st, "otp").add(phone, o);
        JsonObject out = new JsonObject();
        out.add("resendToken", o.get("resendToken"));
        return out;
    }

    static JsonObject newUser(JsonObject st, String phone, String countryCode) {
        String id = String.valueOf(nextId(st));
        JsonObject u = new JsonObject();
        u.addProperty("ID", id);
        u.addProperty("UserId", id);
        u.addProperty("Name", "");
        u.addProperty("UserName", "");
        u.addProperty("MobileNo", phone);
        u.addProperty("CountryCode", countryCode);
        u.addProperty("Email", "");
        u.addProperty("Bio", "");
        u.addProperty("Age", "");
        u.addProperty("imgStatus", 0);
        u.addProperty("imgUrl", "");
        u.addProperty("Type", "1");
        u.addProperty("ProfileDate", LocalDate.now().toString());
        u.add("appSettings", obj(st, "defaultSettings").deepCopy());
        arr(st, "users").add(u);
        return u;
    }

    // ---- polls ----

    static JsonObject poll(JsonObject st, Request r) {
        String[] seg = r.path.split("/");
        return find(arr(st, "polls"), "id", seg[4]);
    }

    static String voter(Request r, JsonObject st, String deviceId) {
        String u = tokenUser(r, st);
        return u != null ? "user:" + u : "device:" + (deviceId != null ? deviceId : r.param("deviceId"));
    }

    static boolean expired(JsonObject poll) {
        return LocalDate.parse(str(poll, "expireDate")).isBefore(LocalDate.now());
    }

    /** PollsModel: the poll with each option's count and share, and what this voter chose. */
    static JsonObject pollModel(JsonObject st, JsonObject poll, String voter) {
        JsonObject votes = obj(obj(st, "pollVotes"), str(poll, "id"));
        JsonObject mine = votes.has(voter) ? votes.getAsJsonObject(voter) : new JsonObject();
        int participants = votes.size();
        JsonArray questions = new JsonArray();
        for (JsonObject q : list(poll.getAsJsonArray("questions"))) {
            int total = 0;
            for (JsonObject o : list(q.getAsJsonArray("options"))) total += num(o, "count");
            participants = Math.max(participants, total);
            JsonArray options = new JsonArray();
            for (JsonObject o : list(q.getAsJsonArray("options"))) {
                JsonObject v = new JsonObject();
                v.add("id", o.get("id"));
                v.add("title", o.get("title"));
                v.addProperty("selectedCount", String.valueOf(num(o, "count")));
                v.addProperty("selectedCountPercent", String.valueOf(total == 0 ? 0 : Math.round(100.0 * num(o, "count") / total)));
                v.addProperty("optionSelected", str(o, "id").equals(str(mine, str(q, "id"))));
                options.add(v);
            }
            JsonObject qv = new JsonObject();
            qv.add("id", q.get("id"));
            qv.add("title", q.get("title"));
            qv.add("type", q.get("type"));
            qv.add("options", options);
            questions.add(qv);
        }
        JsonObject p = new JsonObject();
        p.add("id", poll.get("id"));
        p.add("title", poll.get("title"));
        p.add("questions", questions);
        p.addProperty("allParticipants", String.valueOf(participants));
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(poll, "expireDate")));
        p.addProperty("remainTimeToExpire", expired(poll) ? "0" : String.valueOf(days));
        p.add("expireDate", poll.get("expireDate"));
        p.addProperty("isExpire", expired(poll));
        p.addProperty("isParticipate", mine.size() > 0);
        JsonObject data = new JsonObject();
        data.add("poll", p);
        data.add("ad", JsonNull.INSTANCE);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("message", "ok");
        return o;
    }
}
