// Stand-in for the payment gateways' pages the eight payment screens load (PayU, Cashfree, Razorpay,
// PhonePe, Paytm UPI, Zwitch, UPI Tranzact, Easebuzz): not a billing service, one plain HTTP page per
// gateway on 127.0.0.1 at /payu, /cashfree, /razorpay, /phonepe, /paytm, /zwitch, /upianzact, /easybuzz.
// It reads the request as each screen sends it (data= encrypted by EncryptUtil: AES-256-CBC, URL-safe
// Base64 of IV + cipher text; data= Base64 JSON; or amount (Base64), mob/mobile, name, email,
// return_url), refuses a request without a positive amount or a phone with 400, and redirects (302) to
// its result page in the form that gateway's screen recognises:
//   payu, cashfree, razorpay:  /result/success                       | /result/failed
//   phonepe, paytm, zwitch:    /result/success?status=success&payment_id=ID&order_id=ID | /result/failed?status=failed
//   upianzact:                 /result/success/ID                    | /result/failed/ID
//   easybuzz:                  /result/easy_success?status=success&payment_id=ID | /result/easy_success?status=failed
// Every payment is unpaid unless the caller's own setPaid(true) says the payer paid.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class GatewayServer implements AutoCloseable {
    /** Each accepted request: gateway, name, email, phone, amount, return_url, paid, payment_id. */
    public final List<JSONObject> payments = new CopyOnWriteArrayList<>();
    private final byte[] secretKey;
    private final HttpServer server;
    private volatile boolean paid;

    /** secretKey: the key the app's EncryptUtil encrypts data= with. */
    public GatewayServer(String secretKey) throws IOException {
        this.secretKey = secretKey.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The page of a gateway, given to a screen as redirectUrl. */
    public String url(String gateway) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + gateway;
    }

    /** Whether the payer pays the payments that follow (false at start). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** What a browser does with a URL a screen loaded: fetches it and gives the page it is redirected to. */
    public static String open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        int status = connection.getResponseCode();
        if (status != 302) {
            throw new IOException("gateway answered " + status + ": "
                    + new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        }
        return connection.getHeaderField("Location");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String gateway = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String location;
        try {
            JSONObject payment = read(gateway, query);
            double amount = Double.parseDouble(payment.getString("amount"));
            if (!(amount > 0)) throw new IllegalArgumentException("amount must be positive");
            if (!payment.getString("phone").matches("\\+?[0-9]{10,13}")) throw new IllegalArgumentException("invalid phone");
            String id = "pay_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
            payment.put("gateway", gateway).put("paid", paid).put("payment_id", id);
            payments.add(payment);
            location = "http://127.0.0.1:" + server.getAddress().getPort() + "/result/" + result(gateway, paid, id);
        } catch (Exception e) {
            byte[] bytes = ("invalid payment request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Location", location);
        // Redirects at once with no page for the payer, and the outcome comes only from setPaid. A
        // real gateway first shows its own checkout page, where the payer pays or gives up.
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** The payer's details from the request in the form the gateway's screen sends them. */
    private JSONObject read(String gateway, Map<String, String> query) throws Exception {
        switch (gateway) {
            case "payu":
            case "cashfree": {
                byte[] sent = Base64.getUrlDecoder().decode(query.get("data"));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, "AES"), new IvParameterSpec(Arrays.copyOf(sent, 16)));
                byte[] plain = cipher.doFinal(sent, 16, sent.length - 16);
                return new JSONObject(new String(plain, StandardCharsets.UTF_8));
            }
            case "easybuzz":
                return new JSONObject(new String(Base64.getDecoder().decode(query.get("data")), StandardCharsets.UTF_8));
            case "razorpay":
            case "phonepe":
            case "paytm":
            case "zwitch":
            case "upianzact":
                return new JSONObject()
                        .put("name", query.get("name"))
                        .put("email", query.get("email"))
                        .put("phone", query.get(gateway.equals("zwitch") ? "mobile" : "mob"))
                        .put("amount", new String(Base64.getDecoder().decode(query.get("amount")), StandardCharsets.UTF_8))
                        .put("return_url", query.get("return_url"));
            default:
                throw new IllegalArgumentException("no gateway " + gateway);
        }
    }

    private static String result(String gateway, boolean paid, String id) {
        switch (gateway) {
            case "phonepe":
            case "paytm":
            case "zwitch":
                return paid ? "success?status=success&payment_id=" + id + "&order_id=" + id : "failed?status=failed";
            case "upianzact":
                return (paid ? "success/" : "failed/") + id;
            case "easybuzz":
                return "easy_success?status=" + (paid ? "success&payment_id=" + id : "failed");
            default:
                return paid ? "success" : "failed";
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
