package com.velvador.logisticmanual;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.velvador.backend.Backend;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    protected static Backend backend;

    @Before
    public void startBackend() throws IOException {
        if (backend == null) {
            backend = new Backend();
            System.setProperty("logisticmanual.api", backend.start(0));
        }
        backend.reset();
    }

    /**
     * Lets what a test left posted run: ButterKnife's click debounce is static and re-enables
     * itself by a post, so a test ending right after a click would disable clicks for the next.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies arrive on okhttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("logisticmanualinfo", Context.MODE_PRIVATE);
    }

    /** A backend call as the app makes it (signed query, text body); returns the reply's data. */
    protected static String call(String url, Map<String, String> query, String body) throws Exception {
        String nonce = UUID.randomUUID().toString();
        String stamp = Ts.tm();
        Map<String, String> signed = new TreeMap<>(query);
        signed.put("nonce", nonce);
        signed.put("platform", Apiurl.platform);
        signed.put("timestamp", stamp);
        StringBuilder data = new StringBuilder();
        StringBuilder q = new StringBuilder();
        signed.forEach((k, v) -> data.append(k).append(v));
        query.forEach((k, v) -> q.append(q.length() == 0 ? "?" : "&").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20")));
        Crc crc = new Crc();
        HttpURLConnection c = (HttpURLConnection) new URL(url + q).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("platform", Apiurl.platform);
        c.setRequestProperty("timestamp", stamp);
        c.setRequestProperty("nonce", nonce);
        c.setRequestProperty("signature", crc.addZeroForNum(crc.getCrc32(data.toString()), 8));
        c.setRequestProperty("Content-Type", "text/plain;charset=utf-8");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(reply.toString(), reply.getString("code").equals("0"));
            return reply.getString("data");
        }
    }

    /** Signs in by SMS code as Login does and stores what Login stores; returns the ticket. */
    protected static String signIn(String phone) throws Exception {
        call(Apiurl.SendCaptcha, Map.of("phoneNumber", phone), "");
        JSONObject data = new JSONObject(call(Apiurl.LoginByCaptcha,
                Map.of("phoneNumber", phone, "smsCode", backend.store().captchas.get(phone)), ""));
        prefs().edit().putString("ticket", data.getString("Ticket")).putString("stationid", data.getString("StationId"))
                .putString("nickname", data.getString("Nickname")).putString("headimage", data.getString("HeadImage"))
                .putString("phonenumber", phone).putBoolean("login", true).commit();
        Main.tickets = data.getString("Ticket");
        return data.getString("Ticket");
    }
}
