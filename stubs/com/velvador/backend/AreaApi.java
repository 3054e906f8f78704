// Part of the backend stand-in (see Backend): places, over the seeded 9-digit area codes and yards.
// The pickers' lists (provinces, cities, towns with "全部" first when includeAll, villages, yards),
// the publish screen's frequent places and keyword search, the cargo search's region filter (with
// the member's past picks) and the map's town and yard markers counting the stations of a kind.
// Also what members did or asked for besides stations, noted in Store.logs.
package com.velvador.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

class AreaApi {

    static void register(Backend b) {
        b.on("SearchProvinceArray", call -> cities(call).put("provinces", areas(call, "", 2, null)));
        b.on("SearchCityArray", AreaApi::cities);
        b.on("SearchCityArraytwo", AreaApi::cities);
        b.on("SearchTownArray", call -> new JSONObject().put("towns", towns(call, call.q("cityCode"))));
        b.on("SearchVillageArray", call -> new JSONObject()
                .put("villages", areas(call, left(StationApi.prefix(call.q("cityCode")), 6), 9, null)));
        b.on("SearchYardArray", call -> {
            call.member();
            // the yards in the place, else in the town, city, province around it, else all
            String p = StationApi.prefix(call.q("cityCode"));
            List<JSONObject> yards = under(call.store.seed("yards"), p);
            while (yards.isEmpty() && !p.isEmpty()) yards = under(call.store.seed("yards"), p = up(p));
            return new JSONArray(yards);
        });
        b.on("SearchOftenCity", call -> {
            // the places of the member's cargo, the latest first, then the seeded cities
            Set<String> codes = new LinkedHashSet<>();
            List<JSONObject> mine = StationApi.owned(call.store.cargos, call.member().id);
            for (int i = mine.size() - 1; i >= 0; i--) {
                for (String k : new String[]{"SourceCodeA", "SourceCodeB", "TargetCodeA", "TargetCodeB"}) {
                    codes.add(mine.get(i).optString(k));
                }
            }
            for (JSONObject a : under(call.store.seed("areas"), "")) {
                if (level(a.getString("Code")) == 4) codes.add(a.getString("Code"));
            }
            return items(call.store, codes, true);
        });
        b.on("SearchCityKeyword", call -> {
            call.member();
            List<String> codes = new ArrayList<>();
            for (JSONObject a : under(call.store.seed("areas"), "")) {
                int n = level(a.getString("Code"));
                if ((n == 4 || n == 6) && region(call.store, a.getString("Code")).contains(call.q("keyword"))) {
                    codes.add(a.getString("Code"));
                }
            }
            return items(call.store, codes, true);
        });
        b.on("SearchFilterArray", call -> {
            Store.Member m = call.member();
            String p = StationApi.prefix(call.q("code"));
            // a province or city drilled into lists its children; else ("auto", "" for back) the list holding the code
            String parent = left(call.q("level").matches("province|city") ? p : up(p), 4);
            JSONObject whole = parent.isEmpty() ? new JSONObject().put("Id", "0").put("Code", "").put("Name", "全国")
                    .put("Lat", "0").put("Lng", "0") : item(area(call.store, pad(parent)), null);
            String picked = call.q("place").equals("target") ? "Target" : "Source";
            // Search's picker opens ("auto") on the place the member picked in it last: that pick is history
            if (call.q("level").equals("auto") && !call.q("code").isEmpty()) note(call.store, m, picked, call.q("code"));
            return new JSONObject().put("Historys", items(call.store, recent(call.store, m, picked, 6), false))
                    .put("Citys", areas(call, parent, parent.length() + 2, whole))
                    .put("Level", new String[]{"province", "city", "town"}[parent.length() / 2])
                    .put("Name", parent.isEmpty() ? "全国" : region(call.store, parent));
        });
        b.on("SearchCityCount", call -> {
            List<JSONObject> towns = new ArrayList<>();
            for (JSONObject a : under(call.store.seed("areas"), left(StationApi.prefix(call.json().optString("routeCode")), 6))) {
                if (level(a.getString("Code")) == 6) towns.add(a);
            }
            return markers(call, towns, "Code", st -> pad(left(st.optString("CityCode"), 6)));
        });
        b.on("SearchYardCount", call -> markers(call, under(call.store.seed("yards"),
                left(StationApi.prefix(call.json().optString("markerId")), 6)), "Id", st -> st.optString("YardId")));
    }

    /** The names of the code's levels (province, city, town, village), a repeated one once: 天津市, 河东区. */
    static List<String> names(Store store, String code) {
        List<String> names = new ArrayList<>();
        String p = StationApi.prefix(code);
        for (int n = 2; n <= p.length(); n = n == 6 ? 9 : n + 2) {
            JSONObject a = area(store, pad(p.substring(0, n)));
            if (a != null && (names.isEmpty() || !names.get(names.size() - 1).equals(a.optString("Name")))) {
                names.add(a.optString("Name"));
            }
        }
        return names;
    }

    /** The code's region as the pickers write it: 河北省.石家庄市.长安区 */
    static String region(Store store, String code) {
        return String.join(".", names(store, code));
    }

    /** The code's level: 2 province, 4 city, 6 town, 9 village. */
    static int level(String code) {
        return StationApi.prefix(code).length();
    }

    /** Notes in Store.logs that member m did or asked for kind with the value (see Store.logs). */
    static void note(Store store, Store.Member m, String kind, String value) throws JSONException {
        store.logs.add(new JSONObject().put("Id", store.newId()).put("Kind", kind).put("MemberId", m.id)
                .put("Value", value).put("CreateTime", StationApi.now()));
    }

    /** The values member m noted of the kind, the latest first, each once, at most max. */
    static List<String> recent(Store store, Store.Member m, String kind, int max) {
        Set<String> found = new LinkedHashSet<>();
        for (int i = store.logs.size() - 1; i >= 0 && found.size() < max; i--) {
            JSONObject log = store.logs.get(i);
            if (StationApi.is(log, kind, m, null)) found.add(log.optString("Value"));
        }
        return new ArrayList<>(found);
    }

    // the cities of the code's province and the towns of its city (of the first city for a province)
    private static JSONObject cities(Backend.Call call) throws Exception {
        String p = StationApi.prefix(call.q("cityCode"));
        JSONArray citys = areas(call, left(p, 2), 4, null);
        return new JSONObject().put("citys", citys)
                .put("towns", towns(call, p.length() < 4 ? citys.getJSONObject(0).getString("Code") : p));
    }

    // the towns of the code's city, with includeAll "全部" (the whole city) first
    private static JSONArray towns(Backend.Call call, String code) throws Exception {
        String city = left(StationApi.prefix(code), 4);
        return areas(call, city, 6, call.q("includeAll").equals("true") ? item(area(call.store, pad(city)), "全部") : null);
    }

    // the areas of level n under the prefix as list items, after first (if any); refused when empty, as
    // the screens index into these lists
    private static JSONArray areas(Backend.Call call, String prefix, int n, JSONObject first) throws Exception {
        call.member();
        JSONArray list = new JSONArray();
        if (first != null) list.put(first);
        for (JSONObject a : under(call.store.seed("areas"), prefix)) {
            if (level(a.getString("Code")) == n) list.put(item(a, null));
        }
        if (list.length() == 0) throw new Backend.Failure("该地区暂无数据");
        return list;
    }

    // the seeded areas of the codes as list items, named by their whole region when full
    private static JSONArray items(Store store, Collection<String> codes, boolean full) throws Exception {
        JSONArray list = new JSONArray();
        for (String code : codes) {
            JSONObject a = area(store, code);
            if (a != null) list.put(item(a, full ? region(store, code) : null));
        }
        return list;
    }

    // an area as a list item {Id, Code, Name, Lat, Lng}; name null keeps its own; an unknown area is refused
    private static JSONObject item(JSONObject area, String name) throws Exception {
        if (area == null) throw new Backend.Failure("没有这个地区");
        return new JSONObject().put("Id", area.getString("Code")).put("Code", area.getString("Code"))
                .put("Name", name == null ? area.getString("Name") : name).put("Lat", area.getString("Latitude"))
                .put("Lng", area.getString("Longitude"));
    }

    // the map's markers {id, latitude, longitude, callout: {content}} of the places (towns or yards, known by
    // key) that hold public stations of the body's authType, with their count; at gives a station's place
    private static JSONArray markers(Backend.Call call, List<JSONObject> places, String key,
                                     Function<JSONObject, String> at) throws Exception {
        call.member();
        String kind = call.json().optString("authType");
        JSONArray markers = new JSONArray();
        for (JSONObject place : places) {
            int n = StationApi.listed(call, st -> st.optString("AuthType").equals(kind)
                    && at.apply(st).equals(place.optString(key))).size();
            if (n > 0) {
                markers.put(new JSONObject().put("id", place.getString(key)).put("latitude", place.getString("Latitude"))
                        .put("longitude", place.getString("Longitude"))
                        .put("callout", new JSONObject().put("content", place.getString("Name") + "\n" + n + "家")));
            }
        }
        return markers;
    }

    static JSONObject area(Store store, String code) {
        return StationApi.find(store.seed("areas"), "Code", code);
    }

    // the objects of the list whose Code starts with the prefix
    private static List<JSONObject> under(JSONArray list, String prefix) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optString("Code").startsWith(prefix)) found.add(list.optJSONObject(i));
        }
        return found;
    }

    // the prefix one level up: village to town, town to city, city to province, province to ""
    private static String up(String prefix) {
        return prefix.substring(0, prefix.length() > 6 ? 6 : Math.max(0, prefix.length() - 2));
    }

    private static String left(String s, int n) {
        return s.substring(0, Math.min(n, s.length()));
    }

    private static String pad(String prefix) {
        return (prefix + "000000000").substring(0, 9);
    }
}
