/*
 * Sport and weather answers are built from the state's seed lists instead of live feeds. Standings
 * and tables are recomputed on every request from the fixtures marked Final. Match pages,
 * statistics and forecast dates are put together from stored scores and the current date.
 */
package com.talnenix.stub;

import static com.talnenix.stub.Routes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnenix.stub.BackendServer.Answer;
import com.talnenix.stub.BackendServer.Request;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sport (leagues, fixtures, tables computed from the results, medals, World Cup matches and their
 * pages) and weather, all on www strings. Fixtures are kept in "fixtures" under the keys
 * TableFragmentNew reads (Host, Guest, HostPoint, GuestPoint, Final, Period, ...), one "league" key
 * naming the fixture/table id the league info gives.
 */
final class SportRoutes {
    private SportRoutes() {}

    static final int WC_PAGE = 5;

    static void install(BackendServer s) {
        // leaguegeneralinfo: the leagues (name, sport, logo, info[name, fixture, isWeek, table, week]),
        // each entry's week being the number of weeks its fixtures span (the week spinner's size).
        s.route("/leaguegeneralinfo", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : list(arr(st, "leagues"))) {
                JsonObject v = l.deepCopy();
                for (JsonObject e : list(v.getAsJsonArray("info"))) e.addProperty("week", String.valueOf(weeks(st, str(e, "fixture"))));
                out.add(v);
            }
            return Answer.json(out);
        });
        // leagueresult?sport=&fixtable=&week=: the fixtures of the week (week 0: the first week with
        // a match not yet played) and the table computed from the played matches.
        s.route("/leagueresult", (r, st) -> {
            String id = r.param("fixtable");
            int week = intParam(r, "week", 0);
            // Week 0 or a missing week falls back to the earliest week that still has an unplayed
            // fixture, or to the last week when all are played.
            if (week <= 0) week = currentWeek(st, id);
            JsonArray fixtures = new JsonArray();
            for (JsonObject f : list(arr(st, "fixtures"))) {
                if (!String.valueOf(id).equals(str(f, "league"))) continue;
                if (week > 0 && num(f, "Period") != week) continue;
                fixtures.add(f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("Sport", r.param("sport") != null ? r.param("sport") : "Football");
            JsonObject widget = new JsonObject();
            widget.addProperty("ShowFixtures", fixtures.size() > 0);
            o.add("Widget", widget);
            o.add("Fixtures", fixtures);
            o.add("Table", table(st, id, "Football".equals(o.get("Sport").getAsString())));
            return Answer.json(o);
        });
        // riourl: the medal table (main[name, gold, silver, bronze, total]) in medal order.
        s.route("/riourl", (r, st) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : list(arr(st, "olympic"))) {
                JsonObject v = c.deepCopy();
                v.addProperty("total", num(c, "gold") + num(c, "silver") + num(c, "bronze"));
                rows.add(v);
            }
            rows.sort(Comparator.comparingInt((JsonObject c) -> num(c, "gold")).thenComparingInt(c -> num(c, "silver"))
                    .thenComparingInt(c -> num(c, "bronze")).reversed());
            JsonObject o = new JsonObject();
            o.add("main", toArray(rows));
            return Answer.json(o);
        });
        // strUrlSportTableStanding/<seasonId>: TableStandingModel[] {name, standings[rank, team, logo,
        // played, diff, points (+ won, drawn, lost, goalsFor, goalsAgainst)]} for each group of the
        // season ("Playoffs" keeps the top two).
        s.route("/strUrlSportTableStanding/*", (r, st) -> {
            String season = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject sn = obj(st, "seasons").has(season) ? obj(st, "seasons").getAsJsonObject(season) : null;
            JsonArray out = new JsonArray();
            if (sn != null) {
                for (com.google.gson.JsonElement g : sn.getAsJsonArray("groups")) {
                    List<JsonObject> rows = standings(st, str(sn, "league"));
                    // Each group of a season gets the standings of the same one league. A group
                    // named Playoffs keeps only the first two rows of that list.
                    if (g.getAsString().equals("Playoffs")) rows = rows.subList(0, Math.min(2, rows.size()));
                    JsonObject group = new JsonObject();
                    group.addProperty("name", g.getAsString());
                    group.add("standings", toArray(rows));
                    out.add(group);
                }
            }
            return Answer.json(out);
        });
        // url_sport_table_rounds/<seasonId>: the rounds (weeks) of the season's league [{id, name}];
        // a round's id is seasonId * 100 + week.
        s.route("/url_sport_table_rounds/*", (r, st) -> {
            String season = r.path.substring(r.path.lastIndexOf('/') + 1);
            JsonObject sn = obj(st, "seasons").has(season) ? obj(st, "seasons").getAsJsonObject(season) : null;
            JsonArray out = new JsonArray();
            if (sn != null) for (int w = 1; w <= weeks(st, str(sn, "league")); w++) {
                JsonObject round = new JsonObject();
                // A round id packs season and week, so season 3 week 7 gives 307. The stages route
                // splits it back with /100 and %100, which only works while a league has fewer
                // than 100 weeks.
                round.addProperty("id", toInt(season, 0) * 100L + w);
                round.addProperty("name", "Week " + w);
                out.add(round);
            }
            return Answer.json(out);
        });
        // url_sport_table_round_stages/<roundId>: the round's matches as one stage group
        // [{name, stages[{id, name}]}] (TableStageModel).
        s.route("/url_sport_table_round_stages/*", (r, st) -> {
            long id = toInt(r.path.substring(r.path.lastIndexOf('/') + 1), 0);
            String season = String.valueOf(id / 100);
            int week = (int) (id % 100);
            JsonObject sn = obj(st, "seasons").has(season) ? obj(st, "seasons").getAsJsonObject(season) : null;
            JsonArray out = new JsonArray();
            if (sn == null) return Answer.json(out);
            JsonArray stages = new JsonArray();
            List<JsonObject> fixtures = list(arr(st, "fixtures"));
            for (int i = 0; i < fixtures.size(); i++) {
                JsonObject f = fixtures.get(i);
                if (!String.valueOf(str(sn, "league")).equals(str(f, "league")) || num(f, "Period") != week) continue;
                JsonObject stage = new JsonObject();
                stage.addProperty("id", i + 1);
                stage.addProperty("name", str(f, "Host") + " - " + str(f, "Guest") + (f.get("Final").getAsBoolean()
                        ? " " + str(f, "HostPoint") + "-" + str(f, "GuestPoint") : " " + str(f, "Time")));
                stages.add(stage);
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", "Week " + week);
            group.add("stages", stages);
            out.add(group);
            return Answer.json(out);
        });
        // worldcup_live_url: the matches being played (MatchInfo[]).
        s.route("/worldcup_live_url", (r, st) -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : list(arr(st, "worldcup"))) if ("live".equals(str(m, "status"))) out.add(m);
            return Answer.json(out);
        });
        // worldcup_matches_url/<page>: all matches by date, 5 a page; MatchesFragment's first page is 0.
        s.route("/worldcup_matches_url/*", (r, st) -> {
            List<JsonObject> all = list(arr(st, "worldcup"));
            all.sort(Comparator.comparing((JsonObject m) -> str(m, "date")).thenComparing(m -> str(m, "time")));
            int page = toInt(r.path.substring(r.path.lastIndexOf('/') + 1), 0);
            return Answer.json(toArray(page(all, page + 1, WC_PAGE)));
        });
        // The match pages the app shows in a WebView.
        s.route("/live_soccer_url", (r, st) -> matchPage(st, r, "live"));
        s.route("/statistics_match_url", (r, st) -> matchPage(st, r, "statistics"));
        s.route("/events_match_url", (r, st) -> matchPage(st, r, "events"));
        // soccer_best_url?pid=: the prediction page of the user, with the matches still to play.
        s.route("/soccer_best_url", (r, st) -> {
            JsonObject u = user(st, r.param("pid"));
            StringBuilder b = new StringBuilder("<h2>Predictions").append(u != null ? " of " + esc(str(u, "UserName")) : "").append("</h2><ul>");
            for (JsonObject m : list(arr(st, "worldcup"))) {
                if (!"scheduled".equals(str(m, "status"))) continue;
                b.append("<li>").append(esc(str(m, "localteam"))).append(" - ").append(esc(str(m, "visitorteam")))
                        .append(" (").append(esc(str(m, "date"))).append(' ').append(esc(str(m, "time"))).append(")</li>");
            }
            return html(b.append("</ul>").toString());
        });

        // latest_prices: the page the prices tile links to (its externalLink), a table of "prices".
        s.route("/latest_prices", (r, st) -> {
            StringBuilder b = new StringBuilder("<h2>Latest prices</h2><table>");
            for (JsonObject p : list(arr(st, "prices"))) b.append("<tr><td>").append(esc(str(p, "name"))).append("</td><td>")
                    .append(esc(str(p, "price"))).append("</td><td>").append(esc(str(p, "change"))).append("</td></tr>");
            return html(b.append("</table>").toString());
        });

        // url_get_city_weather?id=&forecast=0|1 and url_get_city_weather_byp (…&profileId=).
        s.route("/url_get_city_weather", SportRoutes::weather);
        s.route("/url_get_city_weather_byp", SportRoutes::weather);
    }

    // ---- leagues ----

    static int weeks(JsonObject st, String league) {
        int weeks = 0;
        for (JsonObject f : list(arr(st, "fixtures"))) if (String.valueOf(league).equals(str(f, "league"))) weeks = Math.max(weeks, num(f, "Period"));
        return weeks;
    }

    static int currentWeek(JsonObject st, String league) {
        int week = 0;
        for (JsonObject f : list(arr(st, "fixtures"))) {
            if (!String.valueOf(league).equals(str(f, "league"))) continue;
            if (!f.get("Final").getAsBoolean() && (week == 0 || num(f, "Period") < week)) week = num(f, "Period");
        }
        if (week == 0) for (JsonObject f : list(arr(st, "fixtures"))) if (String.valueOf(league).equals(str(f, "league"))) week = Math.max(week, num(f, "Period"));
        return week;
    }

    /** The standings from the played fixtures: 3 points a win and 1 a draw, then goal difference. */
    static List<JsonObject> standings(JsonObject st, String league) {
        Map<String, int[]> rows = new LinkedHashMap<>(); // played, won, drawn, lost, for, against
        Map<String, String> logos = new LinkedHashMap<>();
        JsonObject teams = obj(st, "teams");
        if (teams.has(league)) for (JsonObject t : list(teams.getAsJsonArray(league))) {
            rows.put(str(t, "Team"), new int[6]);
            logos.put(str(t, "Team"), str(t, "Flag"));
        }
        for (JsonObject f : list(arr(st, "fixtures"))) {
            if (!String.valueOf(league).equals(str(f, "league")) || !f.get("Final").getAsBoolean()) continue;
            int hp = num(f, "HostPoint"), gp = num(f, "GuestPoint");
            int[] h = rows.computeIfAbsent(str(f, "Host"), k -> new int[6]);
            int[] g = rows.computeIfAbsent(str(f, "Guest"), k -> new int[6]);
            h[0]++; g[0]++;
            h[4] += hp; h[5] += gp; g[4] += gp; g[5] += hp;
            if (hp > gp) { h[1]++; g[3]++; } else if (hp < gp) { g[1]++; h[3]++; } else { h[2]++; g[2]++; }
        }
        List<JsonObject> out = new ArrayList<>();
        rows.forEach((team, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("team", team);
            o.addProperty("logo", logos.get(team));
            o.addProperty("played", v[0]);
            o.addProperty("won", v[1]);
            o.addProperty("drawn", v[2]);
            o.addProperty("lost", v[3]);
            o.addProperty("goalsFor", v[4]);
            o.addProperty("goalsAgainst", v[5]);
            o.addProperty("goalDiff", v[4] - v[5]);
            o.addProperty("diff", v[4] - v[5]);
            o.addProperty("points", v[1] * 3 + v[2]);
            out.add(o);
        });
        out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "points")).thenComparingInt(o -> num(o, "goalDiff"))
                .thenComparingInt(o -> num(o, "goalsFor")).reversed());
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("rank", i + 1);
        return out;
    }

    /** The Table rows TableFragmentNew reads (Team, Flag, Played, Points, Diff, Victories). */
    static JsonArray table(JsonObject st, String league, boolean football) {
        JsonArray out = new JsonArray();
        for (JsonObject s : standings(st, league)) {
            JsonObject o = new JsonObject();
            o.add("Team", s.get("team"));
            o.add("Flag", s.get("logo"));
            o.add("Played", s.get("played"));
            // For sports other than football, the points are made up here as 2 a win and 1 a loss.
            // For example, 4 wins and 3 losses give 11, and draws count for nothing.
            o.addProperty("Points", football ? num(s, "points") : num(s, "won") * 2 + num(s, "lost"));
            o.add("Diff", s.get("goalDiff"));
            o.add("Victories", s.get("won"));
            out.add(o);
        }
        return out;
    }

    static Answer matchPage(JsonObject st, Request r, String kind) {
        JsonObject m = find(arr(st, "worldcup"), "id", r.param("id"));
        if (m == null) return Answer.text(404, "text/html", "<html><body>No such match</body></html>");
        String head = "<h2>" + esc(str(m, "localteam")) + " " + esc(str(m, "localscore")) + " - " + esc(str(m, "visitorscore")) + " "
                + esc(str(m, "visitorteam")) + "</h2><p>" + esc(str(m, "tarikh")) + " " + esc(str(m, "time")) + " (" + esc(str(m, "status")) + ")</p>";
        int lg = toInt(str(m, "localscore"), 0), vg = toInt(str(m, "visitorscore"), 0);
        StringBuilder b = new StringBuilder(head);
        if (kind.equals("statistics")) {
            // These statistics are not stored values but are derived from the score. Shots on
            // target are goals*2+1, so 2 goals show 5 shots.
            b.append("<table><tr><td>Goals</td><td>").append(lg).append("</td><td>").append(vg).append("</td></tr>")
                    .append("<tr><td>Shots on target</td><td>").append(lg * 2 + 1).append("</td><td>").append(vg * 2 + 1).append("</td></tr></table>");
        } else if (kind.equals("events")) {
            b.append("<ul>");
            // Goal minutes are invented from the score alone. Three home goals are listed at 17',
            // 40' and 63', and two away goals at 31' and 50'.
            for (int i = 0; i < lg; i++) b.append("<li>").append(17 + i * 23).append("' goal ").append(esc(str(m, "localteam"))).append("</li>");
            for (int i = 0; i < vg; i++) b.append("<li>").append(31 + i * 19).append("' goal ").append(esc(str(m, "visitorteam"))).append("</li>");
            b.append("</ul>");
        } else {
            b.append("<p>").append("live".equals(str(m, "status")) ? "Playing now." : "finished".equals(str(m, "status")) ? "Full time." : "Not started.").append("</p>");
        }
        return html(b.toString());
    }

    // ---- weather ----

    /**
     * forecast=0: one object that is both a WeatherResponse (current.degree, weatherList, state —
     * the signed-in profile's state for the _byp form) and a CurrentWeather (id, name, weather,
     * main, wind, dt). forecast=1: DaysWeather (list of dt, temp.max/min, weather).
     */
    static Answer weather(Request r, JsonObject st) {
        JsonObject c = find(arr(st, "weather"), "id", r.param("id"));
        if (c == null) return fail(404, "no city " + r.param("id"));
        // Forecast day i is dated at today's midnight UTC plus i*86400 seconds, in the order of
        // the city's stored "forecast" list, whatever dates that list meant.
        long today = LocalDate.now().atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        if (intParam(r, "forecast", 0) == 1) {
            JsonArray days = new JsonArray();
            int i = 0;
            for (JsonObject f : list(c.getAsJsonArray("forecast"))) {
                JsonObject d = new JsonObject();
                d.addProperty("dt", today + 86400L * i++);
                JsonObject temp = new JsonObject();
                temp.add("max", f.get("max"));
                temp.add("min", f.get("min"));
                d.add("temp", temp);
                d.add("weather", conditions(f, false));
                days.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("list", days);
            return Answer.json(o);
        }
        JsonObject o = new JsonObject();
        JsonObject current = new JsonObject();
        current.addProperty("degree", String.valueOf(Math.round(c.get("temp").getAsDouble())));
        o.add("current", current);
        JsonArray list = new JsonArray();
        JsonObject w = new JsonObject();
        w.add("code", c.get("code"));
        w.add("icon", c.get("icon"));
        list.add(w);
        o.add("weatherList", list);
        String stateId = str(c, "stateId");
        JsonObject u = user(st, r.param("profileId"));
        if (r.path.endsWith("_byp") && u != null && given(str(u, "StateId"))) stateId = str(u, "StateId");
        JsonObject state = find(arr(st, "states"), "id", stateId);
        if (state != null) o.add("state", state.deepCopy());
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        o.add("weather", conditions(c, true));
        JsonObject main = new JsonObject();
        main.addProperty("temp", String.valueOf(c.get("temp").getAsDouble()));
        main.addProperty("humidity", String.valueOf(num(c, "humidity")));
        o.add("main", main);
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", String.valueOf(c.get("wind").getAsDouble()));
        o.add("wind", wind);
        // dt is the time of the request, not the time an observation was made.
        o.addProperty("dt", System.currentTimeMillis() / 1000);
        return Answer.json(o);
    }

    static JsonArray conditions(JsonObject c, boolean withText) {
        JsonObject w = new JsonObject();
        w.add("id", c.get("code"));
        w.add("icon", c.get("icon"));
        if (withText) w.add("description", c.get("description"));
        JsonArray a = new JsonArray();
        a.add(w);
        return a;
    }
}
