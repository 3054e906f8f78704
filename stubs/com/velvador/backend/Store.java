// Part of the backend stand-in (see Backend): what the server keeps for the run. Records are
// JSONObjects holding the keys that the app reads back, so that a reply can hand them on as they
// are. seed.json beside this file gives the fixed data (areas, yards, car lengths and styles, ...).
package com.velvador.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** A signed-in member: found by the ticket every call sends. */
    public static class Member {
        public final String id;
        public final String ticket;
        public String phone = "";
        public String wechat = "";
        public String nickname = "";
        public String headImage = "";
        /** the member's own station's Id, "0" until CreateStation */
        public String stationId = "0";
        /** the member's own station: filled by UpdateIdentity and CreateStation, listed from CreateStation on */
        public final JSONObject own = new JSONObject();

        Member(String id, String ticket) {
            this.id = id;
            this.ticket = ticket;
        }
    }

    /** members by ticket */
    public final Map<String, Member> members = new HashMap<>();
    /**
     * stations: the service points seeded from seed.json and the members' own (CreateStation).
     * Keys: Id, MemberId (a seeded one's member never signs in), AuthType (配货站, 专线, 车队, 落货点, 司机, ...),
     * Caption, Manager, Telephone, CityCode (the 9-digit town code), TownName, YardId, YardName,
     * Address, Description, LogoImage, Latitude, Longitude, Source, Middle, Target (the route's
     * places, "" when none), ViewCount, IsPublic, IsVIP, CreateTime; Numbers (a station's several
     * numbers), WechatImage, UserType, Identity, Services when set.
     */
    public final List<JSONObject> stations = new ArrayList<>();
    /** members' vehicles, each with "Id" and "MemberId" */
    public final List<JSONObject> vehicles = new ArrayList<>();
    /** cargo published by members, each with "Id" and "MemberId" */
    public final List<JSONObject> cargos = new ArrayList<>();
    /** route subscriptions, each with "Id" and "MemberId" */
    public final List<JSONObject> directions = new ArrayList<>();
    /** SMS codes sent, by phone number */
    public final Map<String, String> captchas = new HashMap<>();
    /**
     * what members did with stations: {Id, Kind (Favorite, View, Click, Share, Report), MemberId, StationId, ...};
     * and the rest they did or asked for: {Id, Kind (Source, Target: a place picked in the cargo search;
     * Plate: a plate looked up; Thumb: a cargo liked), MemberId, Value (the code, plate or cargo Id), CreateTime}
     */
    public final List<JSONObject> logs = new ArrayList<>();
    /**
     * WeChat pay orders {Id (the trade id), MemberId, ProductId, Integral, Price, CreateTime}; a point spent
     * (GetNewLocation) is an order of Integral -1, paid at once
     */
    public final List<JSONObject> orders = new ArrayList<>();
    /** the trade ids of the orders paid (see pay) */
    public final Set<String> paid = new HashSet<>();
    /** uploaded files by FileName */
    public final Map<String, byte[]> files = new HashMap<>();
    /** the fixed data from seed.json */
    public final JSONObject seed;

    private int nextId = 1000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("seed.json", e);
        }
        load("stations", stations);
        load("vehicles", vehicles);
    }

    private void load(String name, List<JSONObject> into) {
        JSONArray seeded = seed.optJSONArray(name);
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            into.add(seeded.optJSONObject(i));
        }
    }

    /** Marks a WeChat pay order paid, as WeChat's notice would (WeChat pay is not rebuilt: tests call this). */
    public synchronized void pay(String tradeId) {
        paid.add(tradeId);
    }

    /** A new id, unique for the run. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The member with this id, or null. */
    public Member memberById(String id) {
        for (Member m : members.values()) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    /** The record in the list whose "Id" is id, or null. */
    public static JSONObject byId(List<JSONObject> list, String id) {
        for (JSONObject o : list) {
            if (o.optString("Id").equals(id)) return o;
        }
        return null;
    }

    /** A seed array by name. */
    public JSONArray seed(String name) {
        return seed.optJSONArray(name);
    }
}
