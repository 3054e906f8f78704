// Part of the backend stand-in (see Backend): vehicle tracking (Cargps). The trackers are devices, not
// rebuilt: seed.json holds a few vehicles' tracks, each point so many minutes ("Ago") before the time
// asked, the oldest first, so that today and yesterday have points. The latest point, a fresh fix (one
// of the member's points, bought through WeChat pay, per look-up), a day's track, and the plates the
// member looked up.
package com.velvador.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TrackApi {

    /** the headings by 45 degrees, clockwise from north */
    private static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    static void register(Backend b) {
        b.on("GetLastLocation", call -> fix(call, track(call)));
        b.on("GetNewLocation", call -> {
            JSONObject track = track(call);
            Store.Member m = call.member();
            // none left: Id 0, on which the screen offers the recharge
            if (MemberApi.points(call.store, m) <= 0) {
                return new JSONObject().put("Id", "0").put("CarNumber", track.getString("CarNumber"));
            }
            String id = call.store.newId();
            call.store.orders.add(new JSONObject().put("Id", id).put("MemberId", m.id).put("ProductId", "")
                    .put("Integral", -1).put("Price", "0").put("CreateTime", StationApi.now()));
            call.store.pay(id);
            return fix(call, track);
        });
        b.on("SearchTrack", call -> {
            JSONObject track = track(call);
            Date date = new SimpleDateFormat("yyyy-M-d", Locale.ROOT).parse(call.q("trackDate"), new ParsePosition(0));
            if (date == null) throw new Backend.Failure("请选择日期");
            JSONArray points = track.getJSONArray("Points"), day = new JSONArray();
            for (int i = 0; i < points.length(); i++) {
                JSONObject p = points.getJSONObject(i);
                if (day(time(p)).equals(day(date))) {
                    day.put(new JSONObject().put("latitude", p.getString("Latitude")).put("longitude", p.getString("Longitude")));
                }
            }
            return new JSONObject().put("Id", track.getString("Id")).put("MemberId", call.member().id)
                    .put("CarNumber", track.getString("CarNumber")).put("Points", day);
        });
        b.on("GetPlateHistory", call -> new JSONArray(AreaApi.recent(call.store, call.member(), "Plate", 4)));
    }

    // the track of the plate asked for, noted among the member's plates; an unknown plate is refused
    private static JSONObject track(Backend.Call call) throws Exception {
        JSONObject track = StationApi.find(call.store.seed("tracks"), "CarNumber", call.q("carNumber"));
        if (track == null) throw new Backend.Failure("没有该车辆的定位信息");
        AreaApi.note(call.store, call.member(), "Plate", track.getString("CarNumber"));
        return track;
    }

    // the track's latest point as Cargps shows it: heading, speed, time, the nearest village, the day's mileage
    private static JSONObject fix(Backend.Call call, JSONObject track) throws Exception {
        JSONArray points = track.getJSONArray("Points"), areas = call.store.seed("areas");
        JSONObject last = points.getJSONObject(points.length() - 1), near = null;
        double lat = last.getDouble("Latitude"), lng = last.getDouble("Longitude"), km = 0;
        for (int i = 1; i < points.length(); i++) {
            JSONObject p = points.getJSONObject(i - 1), q = points.getJSONObject(i);
            if (day(time(p)).equals(day(time(last)))) km += StationApi.km(p, q.getDouble("Latitude"), q.getDouble("Longitude"));
        }
        for (int i = 0; i < areas.length(); i++) {
            JSONObject a = areas.getJSONObject(i);
            boolean nearer = near == null || StationApi.km(a, lat, lng) < StationApi.km(near, lat, lng);
            if (AreaApi.level(a.getString("Code")) == 9 && nearer) near = a;
        }
        String code = near.getString("Code");
        int angle = last.getInt("Angle");
        return new JSONObject().put("Id", track.getString("Id")).put("MemberId", call.member().id)
                .put("CarNumber", track.getString("CarNumber")).put("Address", String.join("", AreaApi.names(call.store, code)))
                .put("Angle", String.valueOf(angle)).put("Direction", HEADINGS[Math.round(angle / 45f) % 8])
                .put("Latitude", last.getString("Latitude")).put("Longitude", last.getString("Longitude"))
                .put("Speed", last.getString("Speed")).put("AreaCode", code).put("AreaName", AreaApi.region(call.store, code))
                .put("Mileage", String.format(Locale.ROOT, "%.1f", km)).put("Repeat", "0")
                .put("UpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(time(last)));
    }

    // when the point was: its minutes Ago before now
    private static Date time(JSONObject p) {
        return new Date(System.currentTimeMillis() - p.optLong("Ago") * 60000);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-M-d", Locale.ROOT).format(d);
    }
}
