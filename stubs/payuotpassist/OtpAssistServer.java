// Stand-in for PayU's OTP-assist payment server (a billing service, not rebuilt), HTTP on 127.0.0.1,
// in the shapes com.payu.otpassist's parsers read:
//   POST /_payment/               initiate (the config's paymentUrl: paymentUrl()); form post data with
//                                 key, txnid, amount and txn_s2s_flow=4 -> {transaction, otp, issuer}
//   POST /_payment/<ref>/paytxn   cancel (paymentUrl + referenceId + "/paytxn"); keeps the Cookie header
//   POST /otp/submit              referenceId=..&otp=.. -> {envelope: {message, result: {status, remainingAttempts}}}
//   POST /info/v3/transaction/hash   JSON body, date header -> {hash: sha512(body|date|salt)}
//   POST /info/v3/transaction        the status check (Constants.INFO_*_URL = infoUrl()), signed with the
//                                 date header and `hmac username="key", ..., signature="<hash>"`
//                                 -> {status: 1, result: [{txnid, status}]}, 401 if the signature is wrong
//   GET  /acs                     the issuer's page of the web flows
// Unpaid by default: the OTP needs an answer, every OTP is wrong and the status stays pending; only the
// caller's own setPaid(true) (initiate answers success), setOtp(code) (the OTP the issuer accepts) or
// setSecureStatus(..) change that. setEnrolled, setFallback, setTimeouts and setSigning pick the other answers.
package payuotpassist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OtpAssistServer implements AutoCloseable {
    /** One request received: its path, body and the headers read here. */
    public static final class Request {
        public final String path;
        public final String body;
        public final String date;
        public final String authorization;
        public final String cookie;

        Request(String path, String body, String date, String authorization, String cookie) {
            this.path = path;
            this.body = body;
            this.date = date;
            this.authorization = authorization;
            this.cookie = cookie;
        }
    }

    private static final class Txn {
        final String key;
        final String txnId;
        int attemptsLeft;

        Txn(String key, String txnId, int attempts) {
            this.key = key;
            this.txnId = txnId;
            this.attemptsLeft = attempts;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Cancelled reference ids, each with the Cookie header of its cancel request ("" without). */
    public final Map<String, String> cancelled = new ConcurrentHashMap<>();
    private final Map<String, Txn> txns = new ConcurrentHashMap<>();
    private final AtomicInteger references = new AtomicInteger();
    private final String salt;
    private final HttpServer server;
    private volatile boolean paid;
    private volatile String otp;
    private volatile boolean enrolled = true;
    private volatile String fallback;
    private volatile int timeouts;
    private volatile int attempts = 3;
    private volatile boolean signing = true;
    private volatile String secureStatus = "pending";

    /** salt: the merchant salt the status checks are signed with. */
    public OtpAssistServer(String salt) throws IOException {
        this.salt = salt;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String paymentUrl() {
        return url("/_payment/");
    }

    public String infoUrl() {
        return url("/info/");
    }

    /** Whether the payments that follow are paid at once (false at start). */
    public void setPaid(boolean paid) { this.paid = paid; }
    /** The OTP the issuer accepts (none at start: every OTP is wrong). */
    public void setOtp(String otp) { this.otp = otp; }
    /** Whether the cards are enrolled for OTP assist (true at start). */
    public void setEnrolled(boolean enrolled) { this.enrolled = enrolled; }
    /** null: native OTP (at start); "issuer_url" or "acs_template": no native OTP, the issuer's page instead. */
    public void setFallback(String fallback) { this.fallback = fallback; }
    /** The next n initiate requests time out at the gateway. */
    public void setTimeouts(int timeouts) { this.timeouts = timeouts; }
    /** OTP attempts of the payments that follow (3 at start). */
    public void setAttempts(int attempts) { this.attempts = attempts; }
    /** Whether the hash endpoint signs (true at start). */
    public void setSigning(boolean signing) { this.signing = signing; }
    /** The status checks' answer: pending (at start), success or failure. */
    public void setSecureStatus(String status) { this.secureStatus = status; }

    public static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String date = exchange.getRequestHeaders().getFirst("date");
        String authorization = exchange.getRequestHeaders().getFirst("authorization");
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        requests.add(new Request(path, body, date, authorization, cookie));
        int status = 200;
        String answer;
        try {
            if (path.startsWith("/_payment") && path.endsWith("/paytxn")) {
                String ref = path.substring("/_payment/".length(), path.length() - "/paytxn".length());
                cancelled.put(ref, cookie == null ? "" : cookie);
                answer = new JSONObject().put("status", "cancelled").put("referenceId", ref).toString();
            } else if (path.startsWith("/_payment")) {
                if (timeouts > 0) {
                    timeouts--;
                    send(exchange, 504, "Gateway Timeout", "text/plain");
                    return;
                }
                answer = initiate(form(body));
            } else if (path.equals("/otp/submit")) {
                answer = submit(form(body));
            } else if (path.equals("/info/v3/transaction/hash")) {
                if (!signing || date == null) {
                    send(exchange, 503, "{\"error\":\"signing unavailable\"}", "application/json");
                    return;
                }
                answer = new JSONObject().put("hash", sha512(body + "|" + date + "|" + salt)).toString();
            } else if (path.equals("/info/v3/transaction")) {
                Matcher m = Pattern.compile("username=\"([^\"]*)\".*signature=\"([^\"]*)\"").matcher(authorization == null ? "" : authorization);
                boolean known = m.find() && txns.values().stream().anyMatch(t -> t.key.equals(m.group(1)));
                if (!known || date == null || !m.group(2).equals(sha512(body + "|" + date + "|" + salt))) {
                    send(exchange, 401, "{\"status\":0,\"msg\":\"authentication failed\"}", "application/json");
                    return;
                }
                JSONArray result = new JSONArray();
                JSONArray ids = new JSONObject(body).getJSONArray("txnId");
                for (int i = 0; i < ids.length(); i++) {
                    result.put(new JSONObject().put("txnid", ids.getString(i)).put("status", secureStatus));
                }
                answer = new JSONObject().put("status", 1).put("result", result).toString();
            } else if (path.equals("/acs")) {
                send(exchange, 200, "<html><body><form method=\"post\"><input name=\"otp\"/></form></body></html>", "text/html");
                return;
            } else {
                status = 404;
                answer = "{\"error\":\"not found\"}";
            }
        } catch (Exception e) {
            status = 400;
            answer = "{\"error\":\"bad request\"}";
        }
        send(exchange, status, answer, "application/json");
    }

    private String initiate(Map<String, String> params) throws Exception {
        String key = params.get("key");
        String txnId = params.get("txnid");
        String amount = params.get("amount");
        if (key == null || txnId == null || amount == null || !"4".equals(params.get("txn_s2s_flow"))) {
            return new JSONObject().put("error", "key, txnid, amount and txn_s2s_flow=4 are needed").toString();
        }
        String ref = "ref" + references.incrementAndGet();
        txns.put(ref, new Txn(key, txnId, attempts));
        boolean secure = params.getOrDefault("additional_param", "").contains("\"seamless_sdk\":\"0\"");
        String phone = params.getOrDefault("phone", "");
        JSONObject issuer = new JSONObject()
                .put("submitOtpUrl", fallback == null ? url("/otp/submit") : "")
                .put("issuerUrl", "issuer_url".equals(fallback) ? url("/acs") : "")
                .put("acsTemplate", secure ? url("/acs?referenceId=" + ref) : "acs_template".equals(fallback)
                        ? Base64.getEncoder().encodeToString(("<form action=\"" + url("/acs") + "\" method=\"post\"></form>").getBytes(StandardCharsets.UTF_8)) : "")
                .put("acsDetails", new JSONObject().put("md", ref)
                        .put("paReq", Base64.getEncoder().encodeToString((txnId + "|" + amount).getBytes(StandardCharsets.UTF_8)))
                        .put("termUrl", url("/term")));
        return new JSONObject()
                .put("transaction", new JSONObject().put("referenceId", ref).put("txnId", txnId)
                        .put("status", paid ? "success" : "pending").put("enrollmentStatus", enrolled ? "Enrolled" : "Not Enrolled"))
                .put("otp", new JSONObject().put("otpRequired", fallback == null).put("hintPrefix", "OTP sent to")
                        .put("hintSuffix", phone.length() >= 4 ? "XXXXXX" + phone.substring(phone.length() - 4) : "your mobile number"))
                .put("issuer", issuer).toString();
    }

    private String submit(Map<String, String> params) throws Exception {
        Txn txn = txns.get(params.getOrDefault("referenceId", ""));
        JSONObject result = new JSONObject();
        String message;
        if (txn == null || txn.attemptsLeft <= 0) {
            result.put("status", "failed").put("remainingAttempts", 0);
            message = txn == null ? "Unknown reference id" : "No OTP attempts left";
        } else if (otp != null && otp.equals(params.get("otp"))) {
            result.put("status", "success").put("remainingAttempts", txn.attemptsLeft);
            message = "Payment successful";
        } else {
            txn.attemptsLeft--;
            result.put("status", "failed").put("remainingAttempts", txn.attemptsLeft);
            message = "Incorrect OTP, " + txn.attemptsLeft + " attempt(s) left";
        }
        return new JSONObject().put("envelope", new JSONObject().put("message", message).put("result", result)).toString();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
