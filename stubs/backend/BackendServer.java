// Stand-in for the app's backend, the two endpoints the payment screens call (Constant.UPDATE_PHONE_NUMBER
// and Constant.TRANSACTION_URL): HTTP on 127.0.0.1. Each takes the form field data (Base64 JSON with the
// API sign and salt), checks sign == md5(apiKey + salt), validates and stores the phone update or the
// purchase (refusing a payment id it already holds) and answers {"VIDEO_STREAMING_APP":[{"msg","success"}]}.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer implements AutoCloseable {
    /** user_id -> phone, as updated. */
    public final Map<String, String> phones = new ConcurrentHashMap<>();
    /** Each purchase recorded, in order. */
    public final List<JSONObject> transactions = new CopyOnWriteArrayList<>();
    private final String apiKey;
    private final HttpServer server;

    public BackendServer(String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/user_phone_update", exchange -> handle(exchange, false));
        server.createContext("/api/v1/transaction_add", exchange -> handle(exchange, true));
        server.start();
    }

    /** The URL of an endpoint: "user_phone_update" or "transaction_add". */
    public String url(String endpoint) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/" + endpoint;
    }

    private void handle(HttpExchange exchange, boolean transaction) throws IOException {
        String answer;
        try {
            JSONObject request = request(exchange);
            if (request == null) {
                answer = answer(0, "Invalid request");
            } else if (!md5(apiKey + request.optString("salt")).equals(request.optString("sign"))) {
                answer = answer(0, "Invalid API sign");
            } else {
                answer = transaction ? addTransaction(request) : updatePhone(request);
            }
        } catch (Exception e) {
            answer = answer(0, "Server error");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The JSON sent Base64 in the form field data, or null. */
    private static JSONObject request(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) return null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("data")) {
                try {
                    String data = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    return new JSONObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException | JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private String updatePhone(JSONObject request) {
        String userId = request.optString("user_id");
        String phone = request.optString("phone").replaceAll("[\\s\\-.()]", "");
        if (userId.isEmpty()) return answer(0, "Please sign in first");
        if (!phone.matches("\\+?[0-9]{10,13}")) return answer(0, "Invalid phone number");
        phones.put(userId, phone);
        return answer(1, "Phone number updated successfully");
    }

    private synchronized String addTransaction(JSONObject request) throws JSONException {
        for (String field : new String[] {"user_id", "plan_id", "payment_id", "payment_gateway"}) {
            if (request.optString(field).isEmpty()) return answer(0, "Missing " + field);
        }
        String percentage = request.optString("coupon_percentage");
        if (!percentage.isEmpty() && !percentage.matches("[0-9]{1,2}(\\.[0-9]+)?|100")) {
            return answer(0, "Invalid coupon percentage");
        }
        for (JSONObject done : transactions) {
            if (done.getString("payment_id").equals(request.getString("payment_id"))) {
                return answer(0, "Payment id already used");
            }
        }
        JSONObject record = new JSONObject();
        for (String field : new String[] {"user_id", "plan_id", "payment_id", "payment_gateway", "coupon_code", "coupon_percentage"}) {
            record.put(field, request.optString(field));
        }
        transactions.add(record);
        return answer(1, "Plan purchased successfully");
    }

    private static String answer(int success, String msg) {
        return "{\"VIDEO_STREAMING_APP\":[{\"msg\":" + JSONObject.quote(msg) + ",\"success\":" + success + "}]}";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
