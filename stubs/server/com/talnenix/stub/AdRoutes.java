package com.talnenix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnenix.stub.BackendServer.Answer;
import com.talnenix.stub.BackendServer.Request;
import java.util.UUID;

/**
 * The ad-mediation SDK's servers on sdk.mediation.example (core: sdk/config, sdk/user-id; mediation:
 * mediation/...; sentry/events), answered from state "ads": "config" (the remote config map),
 * "userIds" (issued ids by X-App-Id + androidId), "adNets", "defaultWaterfalls" (zone id -> waterfall),
 * "zoneWaterfalls" (zone id -> waterfall for a live request); what is posted lands in "ads.reports" and
 * "ads.sentryEvents". "ads.failWith" (a status) makes every call of this host answer that error.
 */
final class AdRoutes {
    private AdRoutes() {}

    private static final String HOST = "sdk.mediation.example";

    static void install(BackendServer s) {
        s.route(HOST + "/sdk/config", (r, st) -> {
            Answer e = refused(st);
            if (e != null) return e;
            return Answer.json(Routes.obj(ads(st), "config"));
        });
        s.route(HOST + "/sdk/user-id", (r, st) -> {
            Answer e = refused(st);
            if (e != null) return e;
            JsonObject device = r.json().getAsJsonObject("deviceInfo");
            String key = r.header("X-App-Id") + "/" + (device == null ? null : Routes.str(device, "androidId"));
            JsonObject ids = Routes.obj(ads(st), "userIds");
            if (!ids.has(key)) ids.addProperty(key, Routes.str(ads(st), "userIdPrefix") + UUID.randomUUID());
            JsonObject o = new JsonObject();
            o.add("userId", ids.get(key));
            return Answer.json(o);
        });
        s.route(HOST + "/mediation/ad-networks", (r, st) -> {
            Answer e = refused(st);
            if (e != null) return e;
            JsonObject o = new JsonObject();
            o.add("adNets", Routes.arr(ads(st), "adNets"));
            return Answer.json(o);
        });
        s.route(HOST + "/mediation/waterfalls/default", (r, st) -> {
            Answer e = refused(st);
            if (e != null) return e;
            return Answer.json(Routes.obj(ads(st), "defaultWaterfalls"));
        });
        s.route(HOST + "/mediation/zones/*/waterfall", (r, st) -> {
            Answer e = refused(st);
            if (e != null) return e;
            String zone = r.path.split("/")[3];
            JsonObject w = Routes.obj(ads(st), "zoneWaterfalls").getAsJsonObject(zone);
            if (w == null) w = Routes.obj(ads(st), "defaultWaterfalls").getAsJsonObject(zone);
            if (w == null) return Answer.text(404, "application/json", "{\"message\":\"no such zone\"}");
            JsonObject copy = w.deepCopy();
            copy.addProperty("waterfallId", UUID.randomUUID().toString());
            return Answer.json(copy);
        });
        // Reports: kept in ads.reports with the user id that posted them; a 2xx always has a body.
        s.route(HOST + "/mediation/reports", (r, st) -> {
            Answer e = refused(st);
            if (e != null) return e;
            JsonArray kept = Routes.arr(ads(st), "reports");
            for (JsonElement rep : JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject o = rep.getAsJsonObject();
                o.addProperty("_userId", r.header("X-User-Id"));
                kept.add(o);
            }
            return Answer.json(Routes.status(200, "ok"));
        });
        s.route(HOST + "/sentry/events", (r, st) -> {
            Answer e = refused(st);
            if (e != null) return e;
            Routes.arr(ads(st), "sentryEvents").add(r.json());
            JsonObject o = new JsonObject();
            o.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            return Answer.json(o);
        });
    }

    private static JsonObject ads(JsonObject st) {
        return Routes.obj(st, "ads");
    }

    private static Answer refused(JsonObject st) {
        int code = Routes.num(ads(st), "failWith");
        return code == 0 ? null : Answer.text(code, "application/json", "{\"message\":\"server error\"}");
    }
}
