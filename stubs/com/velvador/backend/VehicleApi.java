// Part of the backend stand-in (see Backend): vehicles. The vehicle search (the stations whose
// member has a vehicle of the lengths and styles asked), the member's own vehicles, uploading a
// vehicle (pending review until the service reviews it) and its photos, and the car length and
// style choices.
package com.velvador.backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class VehicleApi {

    static void register(Backend b) {
        b.on("SearchVehicle", call -> {
            JSONObject body = call.json();
            String area = StationApi.prefix(body.optString("cityCode"));
            return StationApi.page(call, StationApi.listed(call, st -> {
                for (JSONObject v : StationApi.owned(call.store.vehicles, st.optString("MemberId"))) {
                    if (st.optString("CityCode").startsWith(area)
                            && StationApi.chosen(body.optString("carLength"), v.optString("CarLength"))
                            && StationApi.chosen(body.optString("carStyle"), v.optString("CarStyle"))) return true;
                }
                return false;
            }));
        });
        b.on("SearchOwnerVehicle", call -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject v : StationApi.owned(call.store.vehicles, call.member().id)) mine.add(0, v);
            return Backend.page(call, mine);
        });
        b.on("UploadVehicle", call -> {
            Store.Member m = call.member();
            JSONObject body = call.json();
            if (body.optString("carNumber").isEmpty()) throw new Backend.Failure("车牌号错误");
            JSONObject v = CargoApi.mine(call, call.store.vehicles, body.optString("id"), true, "车辆不存在");
            return v.put("StationId", m.stationId).put("CarNumber", body.optString("carNumber"))
                    .put("CarLength", body.optString("carLength")).put("CarStyle", body.optString("carStyle"))
                    .put("CarPicture", body.optString("carPicture")).put("CarBody", body.optString("carPicture"))
                    .put("CarLicense", body.optString("carLicense")).put("Status", "0").put("StatusName", "待审核")
                    .getString("Id");
        });
        b.on("UploadImage", call -> {
            Store.Member m = call.member();
            byte[] file = call.files.get("data");
            if (file == null) throw new Backend.Failure("请选择图片");
            String name = call.form.getOrDefault("name", "");
            String fileName = call.store.newId() + name.substring(Math.max(0, name.lastIndexOf('.')));
            call.store.files.put(fileName, file);
            // the member's own WeChat QR code, shown on the card
            if (call.q("title").equals("二维码")) m.own.put("WechatImage", fileName);
            return new JSONObject().put("FileName", fileName);
        });
        b.on("SearchOftenCarInfo", call -> {
            call.member();
            return new JSONObject().put("CarLength", call.store.seed("carLengths")).put("CarStyle", call.store.seed("carStyles"));
        });
    }
}
