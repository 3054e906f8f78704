// Stand-in for the app's server, which can't be had: a small HTTP server on localhost that keeps
// its data in memory for the run (Store, seeded from seed.json beside this file) and computes every
// reply from what was stored and asked. Each call is Apiurl.BASE + name + "?query"; every reply is
// the envelope {"code":"0"|other,"msg":...,"data":...}. The endpoints are registered by the *Api
// classes of this package. Run alone: main(), port from the setting "backend.port" (default 8079,
// the default of the app's setting "logisticmanual.api").
package com.velvador.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velvador.logisticmanual.crc.Crc;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class Backend {

    /** One endpoint: computes the reply's data from the call, or throws Failure. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A refused call: its message is the reply's msg, with a non-"0" code. */
    public static class Failure extends Exception {
        final String code;

        public Failure(String msg) {
            this("1", msg);
        }

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What one request brought: the query, the headers, and the body as text, form or multipart. */
    public static class Call {
        public final String name;
        public final Map<String, String> query = new TreeMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public String text = "";
        final Store store;

        Call(String name, Store store) {
            this.name = name;
            this.store = store;
        }

        /** A query value, "" when absent. */
        public String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        /** The text body as JSON ({} when it is not an object). */
        public JSONObject json() {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        /** The member the query's ticket belongs to; a call without a valid ticket is refused. */
        public Store.Member member() throws Failure {
            Store.Member m = store.members.get(q("ticket"));
            if (m == null) throw new Failure("2", "请先登录");
            return m;
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private Store store;
    private HttpServer server;

    public Backend() {
        reset();
        MemberApi.register(this);
        StationApi.register(this);
        VehicleApi.register(this);
        AreaApi.register(this);
        CargoApi.register(this);
        TrackApi.register(this);
        DirectionApi.register(this);
    }

    /**
     * A paged list as the app reads it: {TopTime, ItemCount, PageIndex, PageCount, Items}, ten items
     * a page; PageIndex echoes the page asked for, TopTime is the query's (now on the first page).
     */
    public static JSONObject page(Call call, List<JSONObject> items) throws JSONException {
        int size = 10;
        int index = Math.max(1, parseInt(call.q("pageIndex"), 1));
        String topTime = call.q("topTime");
        if (topTime.isEmpty() || topTime.equals("0")) topTime = String.valueOf(System.currentTimeMillis());
        org.json.JSONArray page = new org.json.JSONArray();
        for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) {
            page.put(items.get(i));
        }
        return new JSONObject().put("TopTime", topTime).put("ItemCount", String.valueOf(items.size()))
                .put("PageIndex", String.valueOf(index))
                .put("PageCount", String.valueOf(Math.max(1, (items.size() + size - 1) / size)))
                .put("Items", page);
    }

    public static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    public Store store() {
        return store;
    }

    /** Drops what was stored and seeds afresh from seed.json. */
    public synchronized void reset() {
        store = new Store();
    }

    /** Starts listening on localhost; port 0 takes a free one. Returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8079"));
        System.out.println("backend stand-in at " + new Backend().start(port));
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call(path.substring(path.lastIndexOf('/') + 1), store);
            parse(exchange, call);
            Endpoint endpoint = endpoints.get(call.name);
            Object data;
            synchronized (this) {
                if (endpoint == null) throw new Failure("404", "没有这个接口: " + call.name);
                checkSignature(call);
                data = endpoint.handle(call);
            }
            reply = new JSONObject(Map.of("code", "0", "msg", "成功", "data", data == null ? "" : data));
        } catch (Failure f) {
            System.out.println("backend: " + exchange.getRequestURI().getPath() + " refused: " + f.getMessage());
            reply = new JSONObject(Map.of("code", f.code, "msg", f.getMessage(), "data", ""));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new JSONObject(Map.of("code", "500", "msg", "服务器错误: " + e, "data", ""));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // the signature: Crc over the query keys and values plus nonce, platform and timestamp,
    // sorted by key; the body is not signed
    private static void checkSignature(Call call) throws Failure {
        TreeMap<String, String> signed = new TreeMap<>(call.query);
        for (String h : new String[]{"nonce", "platform", "timestamp"}) {
            signed.put(h, call.headers.getOrDefault(h, ""));
        }
        StringBuilder data = new StringBuilder();
        signed.forEach((k, v) -> data.append(k).append(v));
        Crc crc = new Crc();
        String expected = crc.addZeroForNum(crc.getCrc32(data.toString()), 8);
        if (!expected.equals(call.headers.get("signature"))) {
            throw new Failure("3", "签名错误");
        }
    }

    private static void parse(HttpExchange exchange, Call call) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) decodePairs(rawQuery, call.query);
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        byte[] body = readAll(exchange.getRequestBody());
        String type = call.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodePairs(new String(body, StandardCharsets.UTF_8), call.form);
        } else {
            call.text = new String(body, StandardCharsets.UTF_8);
        }
    }

    private static void decodePairs(String raw, Map<String, String> into) {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // the app doesn't encode its values: a '+' is a plus, not a space
            into.put(URLDecoder.decode(key.replace("+", "%2B"), StandardCharsets.UTF_8),
                    URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
    }

    // multipart/form-data: each part's name from Content-Disposition; a part with a filename is a file
    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new java.util.ArrayList<>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            starts.add(i);
        }
        for (int p = 0; p + 1 < starts.size(); p++) {
            int from = starts.get(p) + delimiter.length + 2;
            int to = starts.get(p + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0 || headerEnd > to) continue;
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, to);
            String name = attribute(headers, "name");
            if (headers.contains("filename=")) {
                call.files.put(name, content);
            } else {
                call.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        if (i < 0) return "";
        int from = i + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
