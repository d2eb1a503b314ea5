/*
 * Stand-in for the BelbeTor server (login verification, orders, push tokens, alipayPwdRed), which
 * this project does not hold: a small HTTP server on this machine that works out each reply from
 * the request. Every request is a form POST named by its "action" field; a reply is a JSON object
 * whose "state" has the code 1 on success, or another code and a "msg". The tests start it with
 * start; a try starts it with main (the port as the first argument, 18765 by default, the one the
 * shipped settings name).
 */
package com.belbetor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BelbeTorServer implements HttpHandler {

    /**
     * Request fields that an order's reply carries over, each with its name in the reply.
     */
    private static final String[][] ORDER_FIELDS = {{"appID", "appID"}, {"channelID", "channelID"},
            {"user_id", "userID"}, {"product_id", "productID"}, {"product_name", "productName"},
            {"product_desc", "productDesc"}, {"role_id", "roleID"}, {"role_name", "roleName"},
            {"server_id", "serverID"}, {"server_name", "serverName"}, {"money", "money"},
            {"extension", "extension"}, {"sdkid", "sdkid"}};

    private final HttpServer server;

    /**
     * The user id given to each channel account, by channel and channel user id.
     */
    private final Map<String, String> userIds = new HashMap<String, String>();

    private final Map<String, JSONObject> pushTokens = new HashMap<String, JSONObject>();

    private int orderCount;

    private BelbeTorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static BelbeTorServer start(int port) throws IOException {
        return new BelbeTorServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("BelbeTor server stand-in listening on http://127.0.0.1:" + port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
        JSONObject reply;
        try {
            String action = form.get("action");
            if ("login".equals(action)) {
                reply = login(form);
            } else if ("getOrder".equals(action)) {
                reply = order(form, exchange.getRequestHeaders().getFirst("Host"));
            } else if ("pushDeviceToken".equals(action)) {
                reply = pushDeviceToken(form);
            } else if ("alipayPwdRed".equals(action)) {
                reply = state(1, "alipayPwdRed received");
            } else {
                reply = state(0, "unknown action: " + action);
            }
        } catch (Exception e) {
            reply = new JSONObject(Map.of("state", Map.of("code", 0, "msg", String.valueOf(e))));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JSONObject state(int code, String msg) throws JSONException {
        return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
    }

    /**
     * Verifies the channel login in the extension (uid, ticket, username, channelId) and answers
     * the BelbeTor user with a token made from the app, the user and the ticket.
     */
    private JSONObject login(Map<String, String> form) throws Exception {
        JSONObject extension = new JSONObject(form.containsKey("extension") ? form.get("extension") : "{}");
        String uid = extension.optString("uid");
        String ticket = extension.optString("ticket");
        if (uid.isEmpty() || ticket.isEmpty()) {
            return state(0, "login not verified: the uid or ticket is missing");
        }
        String channelID = form.get("channelID");
        String userId = userIds.get(channelID + "/" + uid);
        if (userId == null) {
            userId = String.valueOf(1001 + userIds.size());
            userIds.put(channelID + "/" + uid, userId);
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                (form.get("appID") + ":" + userId + ":" + ticket).getBytes(StandardCharsets.UTF_8));
        JSONObject user = new JSONObject().put("id", userId).put("appID", form.get("appID"))
                .put("channelID", channelID).put("channelUserID", uid)
                .put("channelUserName", extension.optString("username"))
                .put("token", Base64.getEncoder().encodeToString(digest));
        return state(1, "ok").put("data", new JSONObject().put("user", user));
    }

    /**
     * Creates an order with a new order number for the posted user.
     */
    private JSONObject order(Map<String, String> form, String host) throws JSONException {
        if (form.get("user_id") == null || form.get("user_id").isEmpty()) {
            return state(0, "no order: the user_id is missing");
        }
        Date now = new Date();
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + (++orderCount);
        JSONObject data = new JSONObject().put("order_no", orderNo)
                .put("notifyUrl", "http://" + host + "/pay/notify")
                .put("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        for (String[] field : ORDER_FIELDS) {
            data.put(field[1], form.get(field[0]));
        }
        return state(1, "ok").put("data", data);
    }

    /**
     * Keeps the device's push token for the uid and answers what it kept.
     */
    private JSONObject pushDeviceToken(Map<String, String> form) throws JSONException {
        JSONObject kept = new JSONObject().put("uid", form.get("uid")).put("pushToken", form.get("pushToken"))
                .put("deviceOS", form.get("deviceOS")).put("extension", form.get("extension"));
        pushTokens.put(form.get("uid"), kept);
        return state(1, "ok").put("data", pushTokens.get(form.get("uid")));
    }
}
