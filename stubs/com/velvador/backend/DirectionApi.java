// Part of the backend stand-in (see Backend): route subscriptions (Direction). Storing a new one or
// updating one by id, and giving one back to refill the screen; QueryVehicle lists them on the card.
package com.velvador.backend;

import org.json.JSONArray;
import org.json.JSONObject;

class DirectionApi {

    static void register(Backend b) {
        b.on("UploadDirection", call -> {
            JSONObject body = call.json();
            if (body.optString("sourceCode").isEmpty() && body.optString("targetCode").isEmpty()) {
                throw new Backend.Failure("订阅条件不能同时为空");
            }
            JSONObject d = CargoApi.mine(call, call.store.directions, body.optString("id"), true, "订阅不存在");
            // source, target and parent are the screen's lists as text: the codes and names stand for them
            return CargoApi.fill(d, body, "id", "source", "target", "parent").put("Active", "true")
                    .put("Operator", call.member().nickname).put("UpdateTime", StationApi.now()).getString("Id");
        });
        b.on("GetDirectionInfo", call -> {
            JSONObject d = CargoApi.mine(call, call.store.directions, call.q("directionId"), false, "订阅不存在");
            JSONObject info = new JSONObject().put("Id", d.getString("Id")).put("Source", places(d, "Source"))
                    .put("Target", places(d, "Target")).put("Parent", d.optString("ParentName").isEmpty() ? ""
                            : new JSONObject().put("Code", d.optString("ParentCode")).put("Name", d.optString("ParentName")));
            for (String k : new String[]{"CargoStyle", "CarLength", "CarStyle", "VehicleContent"}) info.put(k, d.optString(k));
            return info;
        });
    }

    // the side's places [{Code, Name}] from its codes "c1|c2" and names "n1、n2"; "" when none
    private static Object places(JSONObject d, String side) throws Exception {
        String[] codes = d.optString(side + "Code").split("\\|"), names = d.optString(side + "Name").split("、");
        if (codes[0].isEmpty()) return "";
        JSONArray places = new JSONArray();
        for (int i = 0; i < codes.length; i++) {
            places.put(new JSONObject().put("Code", codes[i]).put("Name", i < names.length ? names[i] : ""));
        }
        return places;
    }
}
