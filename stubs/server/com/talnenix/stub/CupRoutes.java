package com.talnenix.stub;

import static com.talnenix.stub.Routes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
 * The www strings of the World Cup extras (match comments, favourite teams, forecasts), the live
 * results, the city search and the two send forms. World Cup matches are "worldcup", teams
 * "wcTeams" / "wcPlayers", the users' team choices "wcSelections" (user id -> four team ids),
 * match comments "scoreComments", forecasts "forecasts" (user -> match -> scores).
 */
final class CupRoutes {
    private CupRoutes() {}

    static final int PAGE = 20;

    static void install(BackendServer s) {
        // core_url_contact_send (form subject, name, contact, message, ...) and core_url_akas_send
        // (form subject, message, isAkaskhoone, profile_id, ...): kept as messages; "1", or "0"
        // without a message.
        s.route("/core_url_contact_send", (r, st) -> contact(r, st, "contact"));
        s.route("/core_url_akas_send", (r, st) -> contact(r, st, "akas"));
        // url_find_city?q=: the weather cities whose name holds q, as [{id, name, enName, country}].
        s.route("/url_find_city", (r, st) -> {
            String q = String.valueOf(r.param("q")).trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject c : list(arr(st, "weather"))) {
                String names = (str(c, "name") + " " + str(c, "enName") + " " + str(c, "faName")).toLowerCase(Locale.ROOT);
                if (q.isEmpty() || !names.contains(q)) continue;
                JsonObject o = new JsonObject();
                o.add("id", c.get("id"));
                o.add("name", c.has("faName") ? c.get("faName") : c.get("name"));
                o.add("enName", c.get("enName"));
                o.add("country", c.get("country"));
                out.add(o);
            }
            return Answer.json(out);
        });
        // forecast_matches_url?userId=: the matches still to play [{id, home, away, date}], with the
        // user's forecast (myHome, myAway) where he sent one.
        s.route("/forecast_matches_url", (r, st) -> {
            JsonObject all = obj(st, "forecasts");
            JsonObject mine = all.has(String.valueOf(r.param("userId"))) ? all.getAsJsonObject(r.param("userId")) : new JsonObject();
            JsonArray out = new JsonArray();
            for (JsonObject m : list(arr(st, "worldcup"))) {
                if (!"scheduled".equals(str(m, "status"))) continue;
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.add("home", m.get("localteam"));
                o.add("away", m.get("visitorteam"));
                o.addProperty("date", str(m, "tarikh") + " " + str(m, "time"));
                if (mine.has(str(m, "id"))) {
                    o.add("myHome", mine.getAsJsonObject(str(m, "id")).get("home"));
                    o.add("myAway", mine.getAsJsonObject(str(m, "id")).get("away"));
                }
                out.add(o);
            }
            return Answer.json(out);
        });
        // forecast_send_url (JSON matchId, home, away, userId): keeps the forecast of a match still
        // to play; {"result": true|false}.
        s.route("/forecast_send_url", (r, st) -> {
            JsonObject in = r.json();
            JsonObject m = find(arr(st, "worldcup"), "id", str(in, "matchId"));
            boolean okay = m != null && "scheduled".equals(str(m, "status")) && given(str(in, "userId"))
                    && num(in, "home") >= 0 && num(in, "away") >= 0;
            if (okay) {
                JsonObject f = new JsonObject();
                f.addProperty("home", num(in, "home"));
                f.addProperty("away", num(in, "away"));
                obj(obj(st, "forecasts"), str(in, "userId")).add(str(m, "id"), f);
            }
            JsonObject out = new JsonObject();
            out.addProperty("result", okay);
            return Answer.json(out);
        });
        // url_score_pinned?subCat=<match>&type=: {pin: the pinned (else the most liked) comment,
        // fanNo: users whose teams include a side of the match, imgFan: the home side's flag}.
        s.route("/url_score_pinned", (r, st) -> {
            JsonObject m = find(arr(st, "worldcup"), "id", r.param("subCat"));
            JsonObject pin = null;
            for (JsonObject c : matchComments(st, r.param("subCat"))) {
                if (c.has("pinned") && c.get("pinned").getAsBoolean()) { pin = c; break; }
                if (pin == null || num(c, "likeNo") > num(pin, "likeNo")) pin = c;
            }
            JsonObject out = new JsonObject();
            if (pin != null) out.add("pin", comment(st, pin));
            int fans = 0;
            if (m != null) {
                for (Map.Entry<String, JsonElement> e : obj(st, "wcSelections").entrySet()) {
                    for (JsonElement t : e.getValue().getAsJsonArray()) {
                        JsonObject team = find(arr(st, "wcTeams"), "id", t.getAsString());
                        if (team != null && (str(team, "name").equals(str(m, "localteam")) || str(team, "name").equals(str(m, "visitorteam")))) { fans++; break; }
                    }
                }
                out.add("imgFan", m.get("localflag"));
            }
            out.addProperty("fanNo", fans);
            return Answer.json(out);
        });
        // url_score_comments?subCat=<match>&type=&page= or ?section=&page=: the comments of the match
        // (or of every match), newest first, 20 a page; ScoreCommentFragment's first page is 0.
        s.route("/url_score_comments", (r, st) -> {
            List<JsonObject> all = matchComments(st, r.param("subCat"));
            all.sort(Comparator.comparingInt((JsonObject c) -> num(c, "id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject c : page(all, intParam(r, "page", 0) + 1, PAGE)) out.add(comment(st, c));
            return Answer.json(out);
        });
        // url_score_players?subCat=<match>&section=&page=: the players of both sides [{id, name, img}].
        s.route("/url_score_players", (r, st) -> {
            JsonObject m = find(arr(st, "worldcup"), "id", r.param("subCat"));
            List<JsonObject> players = new ArrayList<>();
            JsonObject squads = obj(st, "wcPlayers");
            if (m != null) for (String side : new String[] {str(m, "localteam"), str(m, "visitorteam")}) {
                if (squads.has(side)) players.addAll(list(squads.getAsJsonArray(side)));
            }
            return Answer.json(toArray(page(players, intParam(r, "page", 1), PAGE)));
        });
        // url_wc_teams: the teams [{id, flag, name, fan}], fan = how many users chose the team.
        s.route("/url_wc_teams", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : list(arr(st, "wcTeams"))) {
                JsonObject o = t.deepCopy();
                o.addProperty("fan", String.valueOf(fans(st, num(t, "id"))));
                out.add(o);
            }
            return Answer.json(out);
        });
        // url_wc_team_selection?pid=: the user's four teams (TeamSelection; empty slots 0).
        s.route("/url_wc_team_selection", (r, st) -> {
            JsonObject sel = obj(st, "wcSelections");
            String pid = String.valueOf(r.param("pid"));
            JsonObject out = new JsonObject();
            if (!sel.has(pid)) return Answer.json(out);
            JsonArray ids = sel.getAsJsonArray(pid);
            for (int i = 0; i < 4; i++) {
                int id = i < ids.size() ? ids.get(i).getAsInt() : 0;
                JsonObject t = find(arr(st, "wcTeams"), "id", String.valueOf(id));
                out.addProperty("teamId" + (i + 1), id);
                if (t != null) {
                    out.add("teamFlag" + (i + 1), t.get("flag"));
                    out.add("teamName" + (i + 1), t.get("name"));
                    out.addProperty("teamFan" + (i + 1), String.valueOf(fans(st, id)));
                }
            }
            return Answer.json(out);
        });
        // url_wc_team_submit (JSON ProfileID, TeamID1..TeamID4): the user's new choice; the first
        // team must be a real one. {"result": true|false}.
        s.route("/url_wc_team_submit", (r, st) -> {
            JsonObject in = r.json();
            JsonObject out = new JsonObject();
            boolean okay = given(str(in, "ProfileID")) && find(arr(st, "wcTeams"), "id", str(in, "TeamID1")) != null;
            if (okay) {
                JsonArray ids = new JsonArray();
                for (int i = 1; i <= 4; i++) ids.add(find(arr(st, "wcTeams"), "id", str(in, "TeamID" + i)) != null ? num(in, "TeamID" + i) : 0);
                obj(st, "wcSelections").add(str(in, "ProfileID"), ids);
            }
            out.addProperty("result", okay);
            return Answer.json(out);
        });
        // url_live_results?day=1|0|-1: the matches of tomorrow (not yet played), today (being played)
        // and yesterday (finished), by competition: [{title, matches[{live, time, home{name, score,
        // sets, flag}, away{...}}]}].
        s.route("/url_live_results", (r, st) -> {
            int day = intParam(r, "day", 0);
            Map<String, JsonArray> byLeague = new LinkedHashMap<>();
            for (JsonObject m : list(arr(st, "worldcup"))) {
                String status = str(m, "status");
                int when = "live".equals(status) ? 0 : "finished".equals(status) ? -1 : 1;
                if (when != day) continue;
                JsonObject o = new JsonObject();
                o.addProperty("live", when == 0);
                o.add("time", m.get("time"));
                o.add("home", side(str(m, "localteam"), str(m, "localscore"), str(m, "localflag"), null));
                o.add("away", side(str(m, "visitorteam"), str(m, "visitorscore"), str(m, "visitorflag"), null));
                byLeague.computeIfAbsent("World Cup", k -> new JsonArray()).add(o);
            }
            for (JsonObject f : list(arr(st, "fixtures"))) {
                int when = f.get("Final").getAsBoolean() ? -1 : 1;
                if (when != day) continue;
                JsonObject o = new JsonObject();
                o.addProperty("live", false);
                o.add("time", f.get("Time"));
                o.add("home", side(str(f, "Host"), when < 0 ? str(f, "HostPoint") : "", str(f, "HostLogo"), sets(f, "Q1")));
                o.add("away", side(str(f, "Guest"), when < 0 ? str(f, "GuestPoint") : "", str(f, "GuestLogo"), sets(f, "Q2")));
                byLeague.computeIfAbsent(str(f, "LeagueName"), k -> new JsonArray()).add(o);
            }
            JsonArray out = new JsonArray();
            byLeague.forEach((title, matches) -> {
                JsonObject l = new JsonObject();
                l.addProperty("title", title);
                l.add("matches", matches);
                out.add(l);
            });
            return Answer.json(out);
        });
    }

    static Answer contact(Request r, JsonObject st, String kind) {
        String message = r.param("message");
        if (message == null || message.trim().isEmpty()) return plain("0");
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        r.form.forEach(m::addProperty);
        m.addProperty("date", now());
        arr(st, "contactMessages").add(m);
        return plain("1");
    }

    static List<JsonObject> matchComments(JsonObject st, String matchId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(arr(st, "scoreComments"))) {
            if (!given(matchId) || matchId.equals(String.valueOf(num(c, "matchId")))) out.add(c);
        }
        return out;
    }

    /** A match comment as the Comment model reads it. */
    static JsonObject comment(JsonObject st, JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"id", "name", "shamsi", "body", "likeNo", "dislikeNo", "profileID", "parentID", "teamID"}) o.add(k, c.get(k));
        JsonObject u = user(st, String.valueOf(num(c, "profileID")));
        o.addProperty("imgUrl", u == null ? "" : str(u, "imgUrl"));
        JsonObject team = find(arr(st, "wcTeams"), "id", String.valueOf(num(c, "teamID")));
        o.addProperty("imgFlagUrl", team == null ? "" : str(team, "flag"));
        return o;
    }

    /** A comment on a match from KalkalSendActivity (ObjectType 1): it shows in the match's list. */
    static JsonObject addComment(JsonObject st, JsonObject in) {
        JsonObject u = user(st, str(in, "ProfileID"));
        int team = 0;
        JsonObject sel = obj(st, "wcSelections");
        if (u != null && sel.has(str(u, "ID")) && sel.getAsJsonArray(str(u, "ID")).size() > 0) team = sel.getAsJsonArray(str(u, "ID")).get(0).getAsInt();
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(st));
        c.addProperty("matchId", toInt(str(in, "ObjectId"), 0));
        c.addProperty("type", num(in, "ObjectType"));
        c.addProperty("name", u != null ? str(u, "UserName") : String.valueOf(str(in, "Name")));
        c.addProperty("profileID", u != null ? toInt(str(u, "ID"), 0) : 0);
        c.addProperty("body", str(in, "Body"));
        c.addProperty("likeNo", 0);
        c.addProperty("dislikeNo", 0);
        c.addProperty("parentID", toInt(str(in, "ParentID"), 0));
        c.addProperty("teamID", team);
        c.addProperty("shamsi", now().substring(0, 10));
        c.addProperty("pinned", false);
        arr(st, "scoreComments").add(c);
        return c;
    }

    static int fans(JsonObject st, int teamId) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : obj(st, "wcSelections").entrySet()) {
            for (JsonElement t : e.getValue().getAsJsonArray()) if (t.getAsInt() == teamId && teamId != 0) { n++; break; }
        }
        return n;
    }

    static JsonObject side(String name, String score, String flag, JsonArray sets) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("score", score == null ? "" : score);
        o.addProperty("flag", flag);
        o.add("sets", sets == null ? new JsonArray() : sets);
        return o;
    }

    /** The set scores (Q11..Q15 for the host, Q21..Q25 for the guest) that were played. */
    static JsonArray sets(JsonObject f, String prefix) {
        JsonArray a = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            String v = str(f, prefix + i);
            if (v != null && !v.isEmpty()) a.add(v);
        }
        return a;
    }
}
