// Stand-in for the game's server: a small HTTP server on loopback (JDK only) answering the paths of
// PublicApiService and AdApiService with {"code", "msg", "data"} envelopes; code 1 is success.
// Run: java -cp target/classes com.calvafen.server.GameServer [port]   (default 8080)
package com.calvafen.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GameServer {
    /** Each request as "METHOD path" and its decoded query and form fields. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> openOrders = Collections.synchronizedSet(new HashSet<>());
    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("game server stand-in on " + server.url());
    }

    public GameServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = new HashMap<>();
        read(exchange.getRequestURI().getRawQuery(), fields);
        read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
        requests.add(exchange.getRequestMethod() + " " + path + " " + fields);
        String body = answer(path, fields);
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope for a path, or null when the path is unknown. */
    private String answer(String path, Map<String, String> f) {
        switch (path) {
            case "/api/auction/version/app":
                return ok("{\"ad_id\":\"app\",\"ad_splash_id\":\"splash\",\"ad_banner_id\":\"banner\","
                        + "\"ad_interstitial_id\":\"interstitial\",\"ad_reward_video_id\":\"reward_video\",\"applogId\":\"\"}");
            case "/api/wanlshop/user/flush_token":
                return ok("{\"token\":" + quote(UUID.randomUUID().toString()) + "}");
            case "/captcha":
                return ok("{\"code_rand\":" + quote(UUID.randomUUID().toString()) + ",\"image\":\"\"}");
            case "/api/wanlshop/sms/send":
            case "/api/auction/user/report":
                return ok("null");
            case "/api/auction/user/user_counts":
                return ok("{\"id\":\"1\",\"nickname\":\"player\",\"level\":\"1\",\"balance\":0}");
            case "/api/wanlshop/pay/realname":
                return ok("1");
            case "/is_holiday":
                return ok("0");
            case "/api/gogame/advert/info":
                return ok("{\"balance\":0,\"ad_interval_time\":30,\"ad_num\":10}");
            case "/api/auction/version/update":
                return ok("{\"version\":\"1.0\",\"url\":\"\"}");
            case "/api/introduce":
                return ok(quote("introduce: " + f.get("type")));
            case "/api/auction/version/download":
                return ok("{\"url\":\"\"}");
            case "/api/auction/advert/create_advert":
                String orderNo = UUID.randomUUID().toString();
                openOrders.add(orderNo);
                return ok("{\"order_no\":" + quote(orderNo) + "}");
            case "/api/auction/advert/check_order":
                // An order is accepted once: the first check closes it.
                return openOrders.remove(f.get("order_no")) ? ok("1") : refuse("unknown or used order");
            case "/api/gogame/user/login":
                boolean filled = !f.getOrDefault("account", "").isEmpty() && !f.getOrDefault("password", "").isEmpty();
                return filled ? ok(quote(UUID.randomUUID().toString())) : refuse("account and password are required");
            default:
                return null;
        }
    }

    private static void read(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static String ok(String data) {
        return "{\"code\":1,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    private static String refuse(String msg) {
        return "{\"code\":0,\"msg\":" + quote(msg) + ",\"data\":null}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
