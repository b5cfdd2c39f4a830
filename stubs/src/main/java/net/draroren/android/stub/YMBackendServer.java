/*
 * Stand-in for the YM backend server, which can't be had here: a small HTTP server on 127.0.0.1.
 * POST /login answers status 200 with the user (its uid, and a token made from the request);
 * POST /order answers status 200 with a new order id and the callback info it was sent,
 * or status 400 when the amount isn't positive or the request can't be read.
 */
package net.draroren.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class YMBackendServer {
    private final HttpServer server;

    public YMBackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", this::handle);
        server.createContext("/order", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        String answer;
        try {
            answer = answer(exchange.getHttpContext().getPath(), new JSONObject(request).getJSONObject("data"),
                    request).toString();
        } catch (JSONException e) {
            answer = "{\"status\":400,\"errorCode\":1,\"message\":\"bad request\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String path, JSONObject data, String request) throws JSONException {
        JSONObject answer = new JSONObject().put("status", 200).put("errorCode", 0).put("message", "ok");
        if ("/login".equals(path)) {
            String token = UUID.nameUUIDFromBytes(request.getBytes(StandardCharsets.UTF_8)).toString();
            return answer.put("data", new JSONObject().put("uid", data.getLong("uid")).put("token", token));
        }
        if (data.getInt("amount") <= 0) {
            return answer.put("status", 400).put("errorCode", 1).put("message", "amount must be positive");
        }
        return answer.put("data", new JSONObject().put("orderId", UUID.randomUUID().toString())
                .put("callbackInfo", data.getString("callbackInfo")));
    }
}
