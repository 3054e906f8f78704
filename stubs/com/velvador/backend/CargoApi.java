// Part of the backend stand-in (see Backend): cargo. Publishing cargo (new, or updated by id; kept
// frequent when asked), the owner's lists by status (新发布, 已发布, and 常发布 for the frequent) and
// what the owner does there (open, close, refresh, delete), the search over the published cargo, the
// cargo card and its likes, and the publish screens' choices: captions, packages and remarks, the
// member's own from the cargo published before, the common ones from seed.json.
package com.velvador.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class CargoApi {

    /** the cargo keys a list row hands on as they are */
    private static final String[] ROW = {"Id", "Stevedoring", "Caption", "Package", "WeightLeft", "WeightRight",
            "VolumeLeft", "VolumeRight", "VolumeUnit", "CargoStyle", "CargoLength", "CarLength", "CargoContent",
            "VehicleContent", "Distance", "ViewCount", "UpdateTime"};

    /** the latest updated first */
    private static final Comparator<JSONObject> LATEST = (x, y) -> y.optString("UpdateTime").compareTo(x.optString("UpdateTime"));

    static void register(Backend b) {
        b.on("DeployCargo", call -> {
            JSONObject body = call.json();
            if (body.optString("sourceCodeA").isEmpty() || body.optString("targetCodeA").isEmpty()) {
                throw new Backend.Failure("始发地和目的地不能为空");
            }
            if (body.optString("caption").isEmpty()) throw new Backend.Failure("货物信息不能为空");
            JSONObject c = fill(mine(call, call.store.cargos, body.optString("id"), true, "货源不存在"), body, "id");
            return c.put("Status", c.optString("Status", "新发布")).put("ViewCount", c.optString("ViewCount", "0"))
                    .put("Often", String.valueOf(call.q("saveOften").equals("true"))).put("UpdateTime", StationApi.now())
                    .getString("Id");
        });
        b.on("GetCargoInfo", call -> {
            Store.Member m = call.member();
            JSONObject c = Store.byId(call.store.cargos, call.q("cargoId"));
            boolean own = c != null && c.optString("MemberId").equals(m.id);
            if (!own && !published(c)) throw new Backend.Failure("货源不存在");
            if (!own) c.put("ViewCount", String.valueOf(c.optInt("ViewCount") + 1));
            Store.Member owner = call.store.memberById(c.optString("MemberId"));
            return thumbs(call, c, row(call, c, new JSONObject(c.toString()))).put("StationId", owner.stationId)
                    .put("AuthType", owner.own.optString("AuthType"))
                    .put("Favorite", String.valueOf(StationApi.last(call.store, m, "Favorite", owner.own) != null));
        });
        b.on("SearchCargo", call -> {
            Store.Member m = call.member();
            JSONObject body = call.json();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : call.store.cargos) {
                if (published(c) && at(c, "Source", body.optString("sourceCode"))
                        && at(c, "Target", body.optString("targetCode"))
                        && StationApi.chosen(body.optString("cargoStyle"), c.optString("CargoStyle"))
                        && fits(body.optString("carLength"), c.optString("CarLength"))
                        && fits(body.optString("carStyle"), c.optString("CarStyle"))) found.add(0, c);
            }
            JSONObject home = StationApi.home(call.store, m);
            found.sort(body.optString("cargoSort").equals("距离") ? Comparator.comparingDouble((JSONObject c) ->
                    StationApi.km(home, c.optDouble("SourceLatA"), c.optDouble("SourceLngA"))) : LATEST);
            return page(call, found);
        });
        b.on("SearchOwnerCargo", call -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : StationApi.owned(call.store.cargos, call.member().id)) {
                if (call.text.equals("常发布") ? c.optString("Often").equals("true") : c.optString("Status").equals(call.text)) {
                    found.add(0, c);
                }
            }
            found.sort(LATEST);
            return page(call, found);
        });
        b.on("ModifyCargo", call -> {
            JSONObject body = call.json();
            JSONObject c = mine(call, call.store.cargos, body.optString("cargoId"), false, "货源不存在");
            switch (body.optString("active")) {
                case "delete":
                    call.store.cargos.remove(c);
                    break;
                case "close":
                    c.put("Status", "新发布");
                    break;
                case "open":
                    c.put("Status", "已发布").put("UpdateTime", StationApi.now());
                    break;
                case "refresh":
                    c.put("UpdateTime", StationApi.now());
                    break;
                default:
                    throw new Backend.Failure("不支持的操作");
            }
            return "";
        });
        b.on("UpdateThumb", call -> {
            Store.Member m = call.member();
            JSONObject c = Store.byId(call.store.cargos, call.q("cargoId"));
            if (!published(c)) throw new Backend.Failure("货源不存在");
            call.store.logs.removeIf(log -> thumb(log, c) && log.optString("MemberId").equals(m.id));
            if (call.q("active").equals("true")) AreaApi.note(call.store, m, "Thumb", c.getString("Id"));
            return thumbs(call, c, new JSONObject());
        });
        b.on("SearchOftenCaption", call -> new JSONObject().put("mines", labels(call.store, used(call, "Caption", null)))
                .put("others", call.store.seed("captions")));
        b.on("SearchCaptionKeyword", call -> {
            Set<String> captions = used(call, "Caption", null);
            JSONArray common = call.store.seed("captions");
            for (int i = 0; i < common.length(); i++) captions.add(common.getJSONObject(i).getString("Caption"));
            captions.removeIf(s -> !s.contains(call.q("keyword")));
            return labels(call.store, captions);
        });
        b.on("SearchOftenPackage", call -> {
            // the packages the member gave this caption before, then the common ones (其他 lets one be typed)
            JSONArray common = call.store.seed("packages"), packages = new JSONArray();
            for (String s : used(call, "Package", call.q("caption"))) {
                if (StationApi.find(common, "title", s) == null) {
                    packages.put(new JSONObject().put("title", s).put("active", "true"));
                }
            }
            for (int i = 0; i < common.length(); i++) packages.put(common.get(i));
            return packages;
        });
        b.on("SearchCommonRemark", call -> {
            Set<String> remarks = used(call, "Remark", null);
            remarks.removeIf(s -> StationApi.find(call.store.seed("remarks"), "Caption", s) != null);
            return new JSONObject().put("mines", labels(call.store, remarks)).put("others", call.store.seed("remarks"));
        });
    }

    /** The member's record of the list with this id, or with create and id "0" or "" a new one; else refused. */
    static JSONObject mine(Backend.Call call, List<JSONObject> list, String id, boolean create, String missing) throws Exception {
        Store.Member m = call.member();
        if (create && (id.isEmpty() || id.equals("0"))) {
            JSONObject o = new JSONObject().put("Id", call.store.newId()).put("MemberId", m.id).put("CreateTime", StationApi.now());
            list.add(o);
            return o;
        }
        JSONObject o = Store.byId(list, id);
        if (o == null || !o.optString("MemberId").equals(m.id)) throw new Backend.Failure(missing);
        return o;
    }

    /** Puts the body's values into the record under capitalized keys ("sourceCodeA" as "SourceCodeA"), but the skipped. */
    static JSONObject fill(JSONObject record, JSONObject body, String... skip) throws JSONException {
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String k = keys.next();
            if (!k.isEmpty() && !List.of(skip).contains(k)) {
                record.put(Character.toUpperCase(k.charAt(0)) + k.substring(1), body.optString(k));
            }
        }
        return record;
    }

    private static boolean published(JSONObject c) {
        return c != null && c.optString("Status").equals("已发布");
    }

    // whether the cargo's first or second place of the side (Source, Target) lies in the code's area
    private static boolean at(JSONObject c, String side, String code) {
        String p = StationApi.prefix(code), b = c.optString(side + "CodeB");
        return c.optString(side + "CodeA").startsWith(p) || !b.isEmpty() && b.startsWith(p);
    }

    // whether the lengths or styles the cargo wants ("a、b", "不限") meet the search's choice ("a|b", "" for any)
    private static boolean fits(String choice, String wanted) {
        for (String w : wanted.split("、")) {
            if (w.isEmpty() || w.equals("不限") || StationApi.chosen(choice, w)) return true;
        }
        return false;
    }

    // the cargo as a page of list rows
    private static JSONObject page(Backend.Call call, List<JSONObject> cargos) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : cargos) rows.add(row(call, c, new JSONObject()));
        return Backend.page(call, rows);
    }

    // puts the cargo's list row into `into`: its keys, its owner's head, name, manager, issue count and
    // region, and its first source and last target by city and town
    private static JSONObject row(Backend.Call call, JSONObject c, JSONObject into) throws JSONException {
        for (String k : ROW) into.put(k, c.optString(k));
        String target = c.optString("TargetCodeB").isEmpty() ? c.optString("TargetCodeA") : c.optString("TargetCodeB");
        place(call.store, c.optString("SourceCodeA"), "Source", into);
        place(call.store, target, "Target", into);
        Store.Member owner = call.store.memberById(c.optString("MemberId"));
        return into.put("HeadImage", owner.headImage).put("Nickname", owner.nickname)
                .put("Manager", owner.own.optString("Manager", owner.nickname))
                .put("IssueCount", String.valueOf(StationApi.owned(call.store.cargos, owner.id).size()))
                .put("IssueRegion", owner.own.optString("TownName"));
    }

    // puts the place's last two names as side + City and side + Town: 石家庄市 and 长安区, 天津市 and 河东区
    private static void place(Store store, String code, String side, JSONObject into) throws JSONException {
        List<String> names = AreaApi.names(store, code);
        int n = names.size();
        into.put(side + "City", n > 1 ? names.get(n - 2) : n == 1 ? names.get(0) : "")
                .put(side + "Town", n > 1 ? names.get(n - 1) : "");
    }

    private static boolean thumb(JSONObject log, JSONObject c) {
        return log.optString("Kind").equals("Thumb") && log.optString("Value").equals(c.optString("Id"));
    }

    // puts the cargo's likes into `into`: Thumb (whether the asking member likes it) and ThumbCount
    private static JSONObject thumbs(Backend.Call call, JSONObject c, JSONObject into) throws Exception {
        String me = call.member().id;
        int count = 0;
        boolean mine = false;
        for (JSONObject log : call.store.logs) {
            if (thumb(log, c)) {
                count++;
                mine |= log.optString("MemberId").equals(me);
            }
        }
        return into.put("Thumb", String.valueOf(mine)).put("ThumbCount", String.valueOf(count));
    }

    // what the member gave the key in the cargo published before (of that caption, unless null), the latest
    // first, each once; a remark's items, joined with 、, one by one
    private static Set<String> used(Backend.Call call, String key, String caption) throws Backend.Failure {
        Set<String> found = new LinkedHashSet<>();
        List<JSONObject> mine = StationApi.owned(call.store.cargos, call.member().id);
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (caption != null && !mine.get(i).optString("Caption").equals(caption)) continue;
            for (String s : mine.get(i).optString(key).split("、")) {
                if (!s.trim().isEmpty()) found.add(s.trim());
            }
        }
        return found;
    }

    // the texts as labels {Caption, Style}, the style as the common captions give it
    private static JSONArray labels(Store store, Collection<String> texts) throws JSONException {
        JSONArray labels = new JSONArray();
        for (String s : texts) {
            JSONObject common = StationApi.find(store.seed("captions"), "Caption", s);
            labels.put(new JSONObject().put("Caption", s).put("Style", common == null ? "" : common.getString("Style")));
        }
        return labels;
    }
}
