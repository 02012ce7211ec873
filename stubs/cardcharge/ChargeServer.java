// Stand-in for the card payment server behind CardPaymentUi's charge API (CardChargeApi.baseUrl), a billing
// service: HTTP on 127.0.0.1. A charge (POST /charge with access_code and card) goes through the steps set with
// setSteps (all of pin, otp, phone, birthday, address, open_url, pending by default), answering each with the
// step's status (send_pin...; open_url with this server's 3-D Secure page GET /3ds/{access_code}; pending until
// the requery GET /charge/{access_code}). Answers come to POST /charge/submit_pin, submit_otp, submit_phone,
// submit_birthday, submit_address. The charge then ends failed ("Declined") unless a test's own call setPaid(true)
// makes it succeed. Invalid card details, a PIN or OTP other than the one set (1234 and 123456 unless set) or a
// malformed answer fail the charge; an answer the charge is not waiting for is refused with HTTP 400.
package cardcharge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeServer implements AutoCloseable {
    public static final List<String> ALL_STEPS = List.of("pin", "otp", "phone", "birthday", "address", "open_url", "pending");
    private volatile List<String> steps = ALL_STEPS;
    private volatile boolean paid;
    private volatile String pin = "1234";
    private volatile String otp = "123456";
    private volatile String countryCode = "US";
    private final Map<String, Charge> charges = new ConcurrentHashMap<>();
    private final AtomicInteger references = new AtomicInteger();
    private final HttpServer server;

    private static final class Charge {
        String accessCode;
        String reference;
        JSONObject card;
        List<String> steps;
        int step;
        boolean authenticated;
        String failure;
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public ChargeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The steps the next charges ask for, in order, from ALL_STEPS. */
    public void setSteps(String... steps) {
        for (String step : steps) {
            if (!ALL_STEPS.contains(step)) throw new IllegalArgumentException("unknown step " + step);
        }
        this.steps = List.of(steps);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /** The card's country, told with the address step. */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        int code = 200;
        String answer;
        try {
            if (!post && path.startsWith("/3ds/")) {
                send(exchange, 200, "text/html", authenticate(path.substring(5)));
                return;
            } else if (!post && path.startsWith("/charge/")) {
                answer = requery(charge(path.substring(8))).toString();
            } else if (post && path.equals("/charge")) {
                answer = startCharge(body(exchange)).toString();
            } else if (post && path.startsWith("/charge/submit_")) {
                answer = submit(path.substring(15), body(exchange)).toString();
            } else {
                throw new Refused(404, "Not found");
            }
        } catch (Refused e) {
            code = e.code;
            answer = "{\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (JSONException e) {
            code = 400;
            answer = "{\"message\":\"Invalid request\"}";
        }
        send(exchange, code, "application/json", answer);
    }

    /** A new charge on the access code, replacing any before it (a payment started again). */
    private JSONObject startCharge(JSONObject body) throws Refused, JSONException {
        Charge charge = new Charge();
        charge.accessCode = body.optString("access_code");
        if (charge.accessCode.isEmpty()) throw new Refused(400, "access_code is required");
        charge.reference = "T" + references.incrementAndGet();
        charge.card = body.has("card") ? body.getJSONObject("card") : new JSONObject();
        charge.steps = steps;
        if (!validCard(charge.card)) charge.failure = "Invalid card details";
        charges.put(charge.accessCode, charge);
        return answer(charge);
    }

    private JSONObject submit(String kind, JSONObject body) throws Refused, JSONException {
        Charge charge = charge(body.optString("access_code"));
        if (charge.failure != null || charge.step == charge.steps.size() || !charge.steps.get(charge.step).equals(kind)) {
            throw new Refused(400, "The charge is not waiting for " + kind);
        }
        String wrong;
        switch (kind) {
            case "pin": wrong = pin.equals(body.optString("pin")) ? null : "Incorrect PIN"; break;
            case "otp": wrong = otp.equals(body.optString("otp")) ? null : "Invalid OTP"; break;
            case "phone": wrong = body.optString("phone").matches("\\+?\\d{7,15}") ? null : "Invalid phone number"; break;
            case "birthday": wrong = pastDate(body.optString("birthday")) ? null : "Invalid date of birth"; break;
            case "address":
                wrong = body.optString("address").isBlank() || body.optString("city").isBlank() || body.optString("state").isBlank()
                        || body.optString("zip_code").isBlank() ? "Incomplete address" : null;
                break;
            default: throw new Refused(404, "Not found");
        }
        if (wrong != null) charge.failure = wrong; else charge.step++;
        return answer(charge);
    }

    /** The charge as it stands: a pending one settles, an authenticated 3-D Secure one moves on. */
    private JSONObject requery(Charge charge) throws JSONException {
        if (charge.failure == null && charge.step < charge.steps.size()) {
            String step = charge.steps.get(charge.step);
            if (step.equals("pending") || step.equals("open_url") && charge.authenticated) charge.step++;
        }
        return answer(charge);
    }

    private String authenticate(String accessCode) {
        Charge charge = charges.get(accessCode);
        if (charge == null || charge.failure != null || charge.step == charge.steps.size()
                || !charge.steps.get(charge.step).equals("open_url")) {
            return "<html><body>No authentication is waiting here.</body></html>";
        }
        charge.authenticated = true;
        return "<html><body>Authentication complete. Return to the app.</body></html>";
    }

    private JSONObject answer(Charge charge) throws JSONException {
        JSONObject answer = new JSONObject().put("reference", charge.reference);
        if (charge.failure != null) return answer.put("status", "failed").put("message", charge.failure);
        if (charge.step == charge.steps.size()) {
            if (!paid) return answer.put("status", "failed").put("message", "Declined");
            return answer.put("status", "success").put("message", "Approved").put("authorization", authorization(charge));
        }
        String step = charge.steps.get(charge.step);
        switch (step) {
            case "open_url": return answer.put("status", "open_url").put("url", url() + "/3ds/" + charge.accessCode);
            case "pending": return answer.put("status", "pending");
            // The phone hint is the same fixed text for every charge in this stub, whereas a real
            // server shows the ending of the customer's own phone.
            case "otp": return answer.put("status", "send_otp").put("display_text", "Enter the OTP sent to your phone ending in 5678");
            case "address": return answer.put("status", "send_address").put("country_code", countryCode);
            default: return answer.put("status", "send_" + step);
        }
    }

    private JSONObject authorization(Charge charge) throws JSONException {
        String number = charge.card.optString("number");
        String brand = number.startsWith("4") ? "visa" : number.matches("5[1-5].*") ? "mastercard" : number.startsWith("50") ? "verve" : "card";
        // The bank is a fixed name for every card in this stub, where a real authorization reports
        // the bank that issued the card.
        return new JSONObject().put("authorization_code", "AUTH_" + charge.reference).put("bin", number.substring(0, 6))
                .put("last4", number.substring(number.length() - 4)).put("exp_month", charge.card.optString("expiry_month"))
                .put("exp_year", charge.card.optString("expiry_year")).put("card_type", brand).put("country_code", countryCode)
                .put("bank", "Stand-in Bank").put("brand", brand).put("reusable", true)
                .put("signature", "SIG_" + Integer.toHexString(number.hashCode()));
    }

    private Charge charge(String accessCode) throws Refused {
        Charge charge = charges.get(accessCode);
        if (charge == null) throw new Refused(404, "No charge on this access code");
        return charge;
    }

    private static boolean validCard(JSONObject card) {
        String number = card.optString("number");
        if (!number.matches("\\d{12,19}") || !card.optString("cvv").matches("\\d{3,4}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        try {
            int year = Integer.parseInt(card.optString("expiry_year"));
            YearMonth expiry = YearMonth.of(year < 100 ? 2000 + year : year, Integer.parseInt(card.optString("expiry_month")));
            return sum % 10 == 0 && !expiry.isBefore(YearMonth.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean pastDate(String date) {
        try {
            return LocalDate.parse(date).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
