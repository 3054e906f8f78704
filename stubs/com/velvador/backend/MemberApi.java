// Part of the backend stand-in (see Backend): members. Sign-in by SMS code (the SMS gateway is not
// rebuilt: the code is printed on this server's console) or by WeChat (the WeChat code stands for
// one WeChat user), points bought through WeChat pay (not rebuilt: an order stays unpaid until
// Store.pay marks it paid), the ID number check, and the member's identity and own station.
package com.velvador.backend;

import com.velvador.logisticmanual.crc.Crc;

import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

class MemberApi {

    /** the products of the app's Recharge screen: id, points, price */
    private static final String[][] PRODUCTS = {{"1", "10", "10.0"}, {"2", "45", "30.0"}, {"3", "100", "50.0"},
            {"4", "300", "100.0"}, {"5", "1000", "300.0"}};

    /** GB 11643: the weights of the first 17 digits and the check characters by sum mod 11 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static void register(Backend b) {
        b.on("SendCaptcha", call -> {
            String phone = call.q("phoneNumber");
            if (!phone.matches("1\\d{10}")) throw new Backend.Failure("手机号码错误");
            String code = String.format("%06d", new Random().nextInt(1000000));
            call.store.captchas.put(phone, code);
            System.out.println("backend: 短信验证码 " + code + " 发往 " + phone);
            return "";
        });
        b.on("LoginByCaptcha", call -> {
            String phone = call.q("phoneNumber");
            if (!call.q("smsCode").equals(call.store.captchas.get(phone))) throw new Backend.Failure("验证码错误");
            call.store.captchas.remove(phone);
            Store.Member m = signIn(call, x -> x.phone.equals(phone),
                    phone.substring(0, 3) + "****" + phone.substring(7));
            m.phone = phone;
            return welcome(m);
        });
        b.on("LoginByWechat", call -> {
            String code = call.q("code");
            if (code.isEmpty()) throw new Backend.Failure("微信授权失败");
            Store.Member m = signIn(call, x -> x.wechat.equals(code), "微信用户");
            m.wechat = code;
            return welcome(m);
        });
        b.on("RefreshIntegral", call -> String.valueOf(points(call.store, call.member())));
        b.on("WxpaySignature", call -> {
            Store.Member m = call.member();
            for (String[] p : PRODUCTS) {
                if (!p[0].equals(call.q("productId"))) continue;
                String tradeId = call.store.newId();
                call.store.orders.add(new JSONObject().put("Id", tradeId).put("MemberId", m.id).put("ProductId", p[0])
                        .put("Integral", Integer.parseInt(p[1])).put("Price", p[2]).put("CreateTime", StationApi.now()));
                // partnerid is fixed at "0" and prepayid is only "wx" plus the trade id, so WeChat
                // Pay itself cannot complete this request. The order stays unpaid until Store.pay
                // marks it paid.
                JSONObject req = new JSONObject().put("tradeid", tradeId).put("partnerid", "0")
                        .put("prepayid", "wx" + tradeId).put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("package", "Sign=WXPay");
                Crc crc = new Crc();
                return req.put("sign", crc.addZeroForNum(crc.getCrc32(req.toString()), 8));
            }
            throw new Backend.Failure("请选择充值金额");
        });
        b.on("ValidateIdentity", call -> {
            call.member();
            String number = call.q("number").toUpperCase();
            if (!number.matches("\\d{17}[\\dX]")) return "false";
            int sum = 0;
            for (int i = 0; i < 17; i++) sum += (number.charAt(i) - '0') * WEIGHTS[i];
            return String.valueOf("10X98765432".charAt(sum % 11) == number.charAt(17));
        });
        b.on("UpdateIdentity", call -> {
            Store.Member m = call.member();
            JSONObject body = call.json();
            if (body.optString("userType").isEmpty()) throw new Backend.Failure("请选择身份");
            m.own.put("UserType", body.optString("userType")).put("Identity", body.optString("identity"))
                    .put("Services", body.optString("services"));
            return "";
        });
        b.on("GetStationInfo", call -> {
            Store.Member m = call.member();
            JSONObject info = new JSONObject().put("Id", m.stationId);
            for (String k : new String[]{"AuthType", "Caption", "Manager", "YardId", "Address", "Description", "IsPublic",
                    "Latitude", "Longitude", "TownName"}) {
                info.put(k, m.own.optString(k));
            }
            // a member without a station is in the area the app starts in
            return info.put("UserType", m.own.optString("UserType", "1"))
                    .put("CityCode", m.own.optString("CityCode", StationApi.DEFAULT_AREA));
        });
    }

    /** The member's points: the sum over the member's paid orders (a point spent is an order of -1). */
    static int points(Store store, Store.Member m) {
        int points = 0;
        for (JSONObject order : StationApi.owned(store.orders, m.id)) {
            if (store.paid.contains(order.optString("Id"))) points += order.optInt("Integral");
        }
        return points;
    }

    // the member signing in: the one found, or a new one with its own ticket
    private static Store.Member signIn(Backend.Call call, Predicate<Store.Member> which, String nickname) {
        for (Store.Member m : call.store.members.values()) {
            if (which.test(m)) return m;
        }
        Store.Member m = new Store.Member(call.store.newId(), UUID.randomUUID().toString().replace("-", ""));
        m.nickname = nickname;
        call.store.members.put(m.ticket, m);
        return m;
    }

    private static JSONObject welcome(Store.Member m) throws Exception {
        return new JSONObject().put("StationId", m.stationId).put("Ticket", m.ticket).put("Nickname", m.nickname)
                .put("HeadImage", m.headImage);
    }
}
