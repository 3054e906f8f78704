package com.velvador.logisticmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.velvador.backend.Backend;
import com.velvador.logisticmanual.bean.Cargo;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.velvador.logisticmanual.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the backend stand-in runs in-process on a free port (the app's
 * setting "logisticmanual.api" points at it) and starts afresh, seeded, for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one backend serves every test in the run.
     */
    protected static Backend backend;

    @Before
    public void startBackend() throws IOException {
        // Started only once and reset afterwards: Apiurl reads the address when it first loads, so
        // a new port per test would never be seen.
        if (backend == null) {
            backend = new Backend();
            // start(0) takes a free port and returns the base address the app then uses.
            System.setProperty("logisticmanual.api", backend.start(0));
        }
        // Each test begins from the seeded data, not from what the previous test left.
        backend.reset();
    }

    /**
     * Lets what a test left posted run (ButterKnife's click debounce is static and re-enables
     * itself by a post, so a test ending right after a click would disable clicks for the next),
     * then clears the stand-ins' settings and the statics tests set.
     */
    @After
    public void cleanUp() {
        shadowOf(Looper.getMainLooper()).idle();
        for (String setting : new String[]{"imageselector.image", "qcloudasr.speech", "tencentlocation.latlng"}) {
            System.clearProperty(setting);
        }
        // Mainmenu shares its recognizer through this static, so it must not carry into the next
        // test.
        Mainmenu.recognizer = null;
    }

    /** Runs the main looper until the condition holds: replies arrive on okhttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // A zero step runs only what is due now. 500 turns with a 20 ms sleep give about 10 s.
        until(condition, Duration.ZERO, 500);
    }

    /** As waitFor, letting 100 ms of animation pass each turn (2 s at most): the refresh layouts. */
    protected static void settle(BooleanSupplier condition) {
        until(condition, Duration.ofMillis(100), 20);
    }

    private static void until(BooleanSupplier condition, Duration step, int turns) {
        for (int i = 0; i < turns; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            // Checked after the idle, so even a condition already true costs one turn.
            if (condition.getAsBoolean()) return;
            try {
                // The real sleep gives okhttp's threads time to post replies for the next idle to
                // run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    // a tap, with the looper run before and after: ButterKnife takes one tap a turn of the looper
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    // the text of the TextView of that id
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    // the list's row at the position, laid out so that its views can be read and tapped
    protected static View row(RecyclerView list, int position) {
        // A fixed 1000 by 5000 pixel layout creates the holders. A row that does not fit in it has
        // no holder, and the lookup gives null.
        list.measure(1000, 5000);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // the captions of the list's cargo, in order
    protected static String captions(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        // Every item must be a Cargo; any other bean fails the cast.
        for (Object c : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) s.append(((Cargo) c).getCaption()).append(' ');
        return s.toString().trim();
    }

    // the picker wheels under the view
    protected static List<WheelView> wheels(View v, List<WheelView> into) {
        // Depth first, so the wheels come in layout order.
        if (v instanceof WheelView) into.add((WheelView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    // the popup on top of the activity's window (the screen itself when none shows)
    protected static View top(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    protected static <T extends View> T top(Activity activity, int id) {
        return top(activity).findViewById(id);
    }

    // the view of that id in the PopupWindow shown last
    protected static <T extends View> T popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    // the intent of the next screen started, once one is
    protected static Intent started() {
        // Peek first so the wait leaves the intent queued. The get then takes it off, so each
        // started screen is seen once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // the next screen started, checked to be that one, built and set up
    protected static <T extends Activity> T started(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, as a launched screen would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // hands the started screen's result back to the screen that started it
    protected static void handBack(Activity started, Activity to) {
        // Delivers the started screen's result code and data to the other screen's
        // onActivityResult.
        shadowOf(to).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    // WeChat's answer as the SDK delivers it to WXEntryActivity
    protected static WXEntryActivity answer(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's package, where WXEntryActivity receives it.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return started(WXEntryActivity.class);
    }

    // whether the WeChat SDK was handed a request (it logs it; no WeChat app is installed here)
    protected static boolean sentToWechat() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any request logged so far in the test counts, not only the latest one.
            if (item.msg.startsWith("sendReq")) return true;
        }
        return false;
    }

    protected static SharedPreferences prefs() {
        // Must be the file the app uses, so the screens read what the tests write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
    }

    /** A backend call as the app makes it (signed query, text body); returns the reply's data. */
    protected static String call(String url, Map<String, String> query, String body) throws Exception {
        String nonce = UUID.randomUUID().toString();
        String stamp = Ts.tm();
        // The signed set is the query plus nonce, platform and timestamp, sorted by key through
        // the TreeMap; the body is not signed.
        Map<String, String> signed = new TreeMap<>(query);
        signed.put("nonce", nonce);
        signed.put("platform", Apiurl.platform);
        signed.put("timestamp", stamp);
        StringBuilder data = new StringBuilder();
        StringBuilder q = new StringBuilder();
        // Keys and values are joined without separators: {a=1, b=2} gives "a1b2".
        signed.forEach((k, v) -> data.append(k).append(v));
        // The URL carries only the caller's query, without the three values sent as headers.
        query.forEach((k, v) -> q.append(q.length() == 0 ? "?" : "&").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20")));
        Crc crc = new Crc();
        HttpURLConnection c = (HttpURLConnection) new URL(url + q).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("platform", Apiurl.platform);
        // The headers carry the same stamp and nonce that went into the signature.
        c.setRequestProperty("timestamp", stamp);
        c.setRequestProperty("nonce", nonce);
        c.setRequestProperty("signature", crc.addZeroForNum(crc.getCrc32(data.toString()), 8));
        c.setRequestProperty("Content-Type", "text/plain;charset=utf-8");
        // The body is UTF-8 text, empty for calls that take none.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Any code other than "0" fails the test and shows the whole reply.
            assertTrue(reply.toString(), reply.getString("code").equals("0"));
            return reply.getString("data");
        }
    }

    /** Signs in by SMS code as Login does and stores what Login stores; returns the ticket. */
    protected static String signIn(String phone) throws Exception {
        // The backend keeps the code it issued, so the test reads it from the store instead of an
        // SMS.
        call(Apiurl.SendCaptcha, Map.of("phoneNumber", phone), "");
        JSONObject data = new JSONObject(call(Apiurl.LoginByCaptcha,
                Map.of("phoneNumber", phone, "smsCode", backend.store().captchas.get(phone)), ""));
        prefs().edit().putString("ticket", data.getString("Ticket")).putString("stationid", data.getString("StationId"))
                .putString("nickname", data.getString("Nickname")).putString("headimage", data.getString("HeadImage"))
                .putString("phonenumber", phone).putBoolean("login", true).commit();
        // Set alongside the preferences, so both places hold the same ticket.
        Main.tickets = data.getString("Ticket");
        return data.getString("Ticket");
    }

    /** Creates the member's own station (a driver's in 河东区) and keeps its id as My does; returns the id. */
    protected static String ownStation(String ticket) throws Exception {
        String own = call(Apiurl.CreateStation, Map.of("ticket", ticket), new JSONObject().put("AuthType", "司机")
                .put("Caption", "李师傅").put("Manager", "李").put("CityCode", "120102001").put("YardId", "2")
                .put("Address", "1号").put("Description", "").toString());
        // Replaces the station id that signIn stored with the new own station.
        prefs().edit().putString("stationid", own).commit();
        return own;
    }

    /** The card of a station, opened with the extras a Searchcar row passes, once QueryVehicle is in. */
    protected static Searchcardetail card(String stationId, String memberId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Searchcardetail.class)
                .putExtra("stationid", stationId).putExtra("memberid", memberId).putExtra("logdata", "SearchVehicle");
        Searchcardetail card = Robolectric.buildActivity(Searchcardetail.class, intent).setup().get();
        waitFor(() -> card.tvdlinfocaptionname.getText().length() > 0);
        return card;
    }

    /** Publishes a cargo with the body Deployconfirm sends (its defaults overridden by pairs); open puts it on line (已发布). */
    protected static String deploy(String ticket, String saveOften, boolean open, String... pairs) throws Exception {
        JSONObject body = new JSONObject();
        // Every field starts empty, so the body has all the keys Deployconfirm sends.
        for (String k : ("id stevedoring sourceCodeA sourceRegionA sourceTitleA sourceAddrA sourceLatA sourceLngA sourceCodeB"
                + " sourceRegionB sourceTitleB sourceAddrB sourceLatB sourceLngB targetCodeA targetRegionA targetTitleA targetAddrA"
                + " targetLatA targetLngA targetCodeB targetRegionB targetTitleB targetAddrB targetLatB targetLngB caption style package"
                + " weightLeft weightRight volumeLeft volumeRight volumeUnit distance cargoLength cargoStyle carLength carStyle"
                + " cargoContent vehicleContent price unit driver insuranceA insuranceB remark loadTime loadDate loadHour unloadTime"
                + " unloadDate unloadHour").split(" ")) {
            body.put(k, "");
        }
        String[] defaults = {"id", "0", "stevedoring", "一装一卸", "sourceCodeA", "120102000", "sourceRegionA", "天津市.河东区",
                "sourceLatA", "39.1283", "sourceLngA", "117.2518", "targetCodeA", "110105000", "targetRegionA", "北京市.朝阳区",
                "targetLatA", "39.9215", "targetLngA", "116.4431", "caption", "钢材", "style", "金属钢材", "package", "捆扎",
                "weightLeft", "20", "weightRight", "20", "volumeLeft", "0", "volumeRight", "0", "volumeUnit", "方",
                "distance", "130", "cargoLength", "0", "cargoStyle", "整车", "carLength", "不限", "carStyle", "不限",
                "cargoContent", "钢材,捆扎，约20吨", "vehicleContent", "整车,车长车型不限", "price", "0", "unit", "趟",
                "insuranceA", "False", "insuranceB", "False", "loadTime", "今天  全天  00:00-24:00", "unloadDate", "1900-01-01"};
        // Defaults go in first and the pairs after them, so a pair overrides a default of the same
        // key. Pairs are key then value; an odd count throws on the missing value.
        for (String[] p : new String[][]{defaults, pairs}) {
            for (int i = 0; i < p.length; i += 2) body.put(p[i], p[i + 1]);
        }
        // saveOften goes in the query, not the body.
        String id = call(Apiurl.DeployCargo, Map.of("ticket", ticket, "saveOften", saveOften), body.toString());
        // Without open, the cargo stays as DeployCargo left it.
        if (open) call(Apiurl.ModifyCargo, Map.of("ticket", ticket), "{\"cargoId\":\"" + id + "\",\"active\":\"open\"}");
        return id;
    }
}
