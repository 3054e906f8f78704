// Part of the backend stand-in (see Backend): the service points (stations). A member's own station
// (CreateStation), the lists of stations (hot rank, keyword, yard, and the member's followed, viewed,
// called and shared ones), the station card (QueryVehicle) and what a member does on it (follow,
// dial, share, report), each recorded in Store.logs. Also the helpers the other Api classes share.
package com.velvador.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

class StationApi {

    /** the area the app starts in: distances are measured from it until the member has a station */
    static final String DEFAULT_AREA = "120102000";

    /** the station keys a list row hands on as they are */
    private static final String[] ROW = {"Id", "MemberId", "LogoImage", "Caption", "AuthType", "Source",
            "Middle", "Target", "Manager", "Telephone", "TownName", "YardName", "Address", "IsVIP", "CreateTime"};

    /** the station keys the card hands on as they are ("" when unset) */
    private static final String[] CARD = {"Id", "Caption", "AuthType", "LogoImage", "ShareImage", "TownName",
            "YardName", "Address", "PointImage", "Manager", "ViewCount", "Latitude", "Longitude", "Description",
            "AppletImage", "Video"};

    /** the keys of a station that a keyword search looks in */
    private static final String[] SEARCHED = {"Caption", "AuthType", "Source", "Middle", "Target", "TownName",
            "YardName", "Address", "Manager"};

    static void register(Backend b) {
        b.on("CreateStation", call -> {
            Store.Member m = call.member();
            JSONObject body = call.json();
            String code = body.optString("CityCode");
            JSONObject place = AreaApi.area(call.store, code);
            if (place == null) throw new Backend.Failure("请选择地区归属");
            JSONObject yard = find(call.store.seed("yards"), "Id", body.optString("YardId"));
            JSONObject st = m.own;
            for (String k : new String[]{"AuthType", "Caption", "Manager", "CityCode", "YardId", "Address", "Description"}) {
                st.put(k, body.optString(k));
            }
            JSONObject at = yard == null ? place : yard;
            st.put("TownName", AreaApi.area(call.store, code.substring(0, 6) + "000").optString("Name"))
                    .put("YardName", yard == null ? "" : yard.optString("Name"))
                    .put("Latitude", at.optString("Latitude")).put("Longitude", at.optString("Longitude"))
                    .put("Telephone", m.phone);
            if (m.stationId.equals("0")) {
                m.stationId = call.store.newId();
                st.put("Id", m.stationId).put("MemberId", m.id).put("ViewCount", "0").put("IsPublic", "true")
                        .put("IsVIP", "false").put("CreateTime", now());
                call.store.stations.add(st);
                for (JSONObject v : owned(call.store.vehicles, m.id)) v.put("StationId", m.stationId);
            }
            return m.stationId;
        });
        // the member's lists: the stations followed, viewed, called and shared, the latest first
        for (String kind : new String[]{"Favorite", "View", "Click", "Share"}) {
            b.on("Search" + kind, call -> {
                Store.Member m = call.member();
                List<JSONObject> found = new ArrayList<>();
                for (int i = call.store.logs.size() - 1; i >= 0; i--) {
                    JSONObject log = call.store.logs.get(i);
                    JSONObject st = Store.byId(call.store.stations, log.optString("StationId"));
                    if (is(log, kind, m, null) && st != null && !found.contains(st) && ofKind(call, st)) found.add(st);
                }
                return page(call, found);
            });
        }
        b.on("SearchRank", call -> {
            List<JSONObject> found = listed(call, st -> ofKind(call, st));
            found.sort((x, y) -> views(y) - views(x));
            return page(call, found);
        });
        b.on("SearchStation", call -> page(call, listed(call, st -> {
            for (String k : SEARCHED) {
                if (st.optString(k).contains(call.q("keyword"))) return true;
            }
            return false;
        })));
        b.on("SearchYardStation", call -> page(call, listed(call, st -> st.optString("YardId").equals(call.q("yardId"))
                && st.optString("AuthType").equals(call.q("authType")))));
        b.on("QueryVehicle", call -> {
            Store.Member m = call.member();
            JSONObject st = station(call, call.q("stationId"));
            st.put("ViewCount", String.valueOf(views(st) + 1));
            log(call, m, "View", st);
            JSONObject card = new JSONObject();
            for (String k : CARD) card.put(k, st.optString(k));
            Store.Member owner = call.store.memberById(st.optString("MemberId"));
            JSONArray routes = new JSONArray();
            if (!st.optString("Source").isEmpty()) {
                JSONObject row = row(call, m, st);
                routes.put(row.put("Id", row.getString("RouteId")).put("CityCode", st.optString("CityCode"))
                        .put("Latitude", st.optString("Latitude")).put("Longitude", st.optString("Longitude"))
                        .put("Coverage", "").put("Repeat", "0").put("Operator", ""));
            }
            card.put("HeadImage", owner == null ? "" : owner.headImage)
                    .put("WechatImage", st.optString("WechatImage", "hbk.png"))
                    .put("Favorite", String.valueOf(last(call.store, m, "Favorite", st) != null))
                    .put("Vehicles", new JSONArray(owned(call.store.vehicles, st.optString("MemberId"))))
                    .put("Directions", new JSONArray(owned(call.store.directions, st.optString("MemberId"))))
                    .put("Routes", routes);
            for (String k : new String[]{"License", "Shows", "Cards", "Banners"}) {
                card.put(k, st.has(k) ? st.get(k) : new JSONArray());
            }
            return card;
        });
        b.on("UpdateFavorite", call -> {
            Store.Member m = call.member();
            JSONObject st = station(call, call.q("stationId"));
            boolean follow = call.q("active").equals("true");
            call.store.logs.removeIf(log -> is(log, "Favorite", m, st));
            if (follow) log(call, m, "Favorite", st);
            return new JSONObject().put("Favorite", String.valueOf(follow));
        });
        b.on("DialingNumber", call -> {
            Store.Member m = call.member();
            JSONObject st = station(call, call.json().optString("stationId"));
            JSONArray numbers = st.optJSONArray("Numbers");
            return new JSONObject().put("ClickId", log(call, m, "Click", st).put("Result", "").getString("Id"))
                    .put("Telephone", st.optString("Telephone")).put("Numbers", numbers == null ? "" : numbers)
                    .put("Others", "");
        });
        b.on("ClickResult", call -> {
            Store.Member m = call.member();
            JSONObject body = call.json();
            JSONObject click = Store.byId(call.store.logs, body.optString("ClickId"));
            if (click == null || !is(click, "Click", m, null)) throw new Backend.Failure("没有这次拨号");
            click.put("Result", body.optString("Result"));
            return "";
        });
        b.on("ShareStation", call -> {
            log(call, call.member(), "Share", station(call, call.q("stationId")));
            return "";
        });
        b.on("UpdateReport", call -> {
            Store.Member m = call.member();
            JSONObject body = call.json();
            JSONObject st = station(call, body.optString("stationId"));
            if (body.optString("remark").trim().isEmpty()) throw new Backend.Failure("请填写内容");
            log(call, m, "Report", st).put("Remark", body.optString("remark"));
            return "";
        });
    }

    /** The station with this id; an unknown one is refused. */
    static JSONObject station(Backend.Call call, String id) throws Backend.Failure {
        JSONObject st = Store.byId(call.store.stations, id);
        if (st == null) throw new Backend.Failure("站点不存在");
        return st;
    }

    /** The public stations that match, the newest first. */
    static List<JSONObject> listed(Backend.Call call, Predicate<JSONObject> which) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject st : call.store.stations) {
            if (st.optString("IsPublic").equals("true") && which.test(st)) found.add(0, st);
        }
        return found;
    }

    /** The stations as a page of list rows for the asking member. */
    static JSONObject page(Backend.Call call, List<JSONObject> stations) throws Exception {
        Store.Member m = call.member();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject st : stations) rows.add(row(call, m, st));
        return Backend.page(call, rows);
    }

    /** A station as a list row (Rank, and Vehicle in Searchcar), seen by member m. */
    static JSONObject row(Backend.Call call, Store.Member m, JSONObject st) throws Exception {
        JSONObject row = new JSONObject();
        for (String k : ROW) row.put(k, st.optString(k));
        List<JSONObject> vehicles = owned(call.store.vehicles, st.optString("MemberId"));
        JSONObject viewed = last(call.store, m, "View", st);
        return row.put("RouteId", st.optString("Source").isEmpty() ? "0" : st.optString("Id"))
                .put("CarLength", join(vehicles, "CarLength")).put("CarType", join(vehicles, "CarStyle"))
                .put("Distance", distance(call.store, m, st)).put("LogData", call.name)
                .put("Favorite", String.valueOf(last(call.store, m, "Favorite", st) != null))
                .put("ViewTime", viewed == null ? "" : viewed.optString("CreateTime"));
    }

    /** Records that member m did kind with the station. */
    static JSONObject log(Backend.Call call, Store.Member m, String kind, JSONObject st) throws Exception {
        JSONObject log = new JSONObject().put("Id", call.store.newId()).put("Kind", kind).put("MemberId", m.id)
                .put("StationId", st.optString("Id")).put("LogData", call.q("logData")).put("CreateTime", now());
        call.store.logs.add(log);
        return log;
    }

    /** Whether the log tells that member m did kind (with station st, unless null). */
    static boolean is(JSONObject log, String kind, Store.Member m, JSONObject st) {
        return log.optString("Kind").equals(kind) && log.optString("MemberId").equals(m.id)
                && (st == null || log.optString("StationId").equals(st.optString("Id")));
    }

    /** The latest time member m did kind with the station, or null. */
    static JSONObject last(Store store, Store.Member m, String kind, JSONObject st) {
        for (int i = store.logs.size() - 1; i >= 0; i--) {
            if (is(store.logs.get(i), kind, m, st)) return store.logs.get(i);
        }
        return null;
    }

    /** The records of the list that belong to the member. */
    static List<JSONObject> owned(List<JSONObject> list, String memberId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : list) {
            if (o.optString("MemberId").equals(memberId)) found.add(o);
        }
        return found;
    }

    /** The first object of the array whose key has this value, or null. */
    static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i).optString(key).equals(value)) return array.optJSONObject(i);
        }
        return null;
    }

    /** The code's significant digits: "12" for a province PP0000000, "1201" for a city, ... */
    static String prefix(String code) {
        for (int n = 2; n < code.length(); n += 2) {
            if (code.substring(n).matches("0+")) return code.substring(0, n);
        }
        return code;
    }

    /** Whether an "a|b" choice admits the value; an empty one admits all. */
    static boolean chosen(String choice, String value) {
        return choice.isEmpty() || List.of(choice.split("\\|")).contains(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // the kind the body's authType asks for; "" asks for all
    private static boolean ofKind(Backend.Call call, JSONObject st) {
        String authType = call.json().optString("authType");
        return authType.isEmpty() || authType.equals(st.optString("AuthType"));
    }

    private static int views(JSONObject st) {
        return Backend.parseInt(st.optString("ViewCount"), 0);
    }

    private static String join(List<JSONObject> list, String key) {
        Set<String> values = new LinkedHashSet<>();
        for (JSONObject o : list) values.add(o.optString(key));
        return String.join("/", values);
    }

    // km from the member's own station (or the default area) to the station
    private static String distance(Store store, Store.Member m, JSONObject st) {
        return String.format(Locale.ROOT, "%.1f", km(home(store, m), st.optDouble("Latitude"), st.optDouble("Longitude")));
    }

    /** Where member m is: the own station, or the default area until there is one. */
    static JSONObject home(Store store, Store.Member m) {
        return m.own.has("Latitude") ? m.own : AreaApi.area(store, DEFAULT_AREA);
    }

    /** km from a place (its Latitude and Longitude) to a point, great-circle. */
    static double km(JSONObject from, double lat, double lng) {
        double la1 = Math.toRadians(from.optDouble("Latitude")), la2 = Math.toRadians(lat);
        double dlng = Math.toRadians(lng - from.optDouble("Longitude"));
        double cos = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dlng);
        return 6371 * Math.acos(Math.min(1, cos));
    }
}
