// Stand-in for the analytics servers com.payu.payuanalytics posts to: PayU's event and device
// analytics (form posts: command=...&data=[events]) and CleverTap's upload API (JSON {"d": [events]}
// with the account's X-CleverTap-* headers). HTTP on 127.0.0.1 on a free port; it keeps each
// request in order and answers 200. Point AnalyticsConfig.payuAnalyticsUrl / clevertapUrl at url(...).
package payuanalytics;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsServer implements AutoCloseable {
    /** One request the server received. */
    public static final class Request {
        public final String path;
        public final String command;
        public final String accountId;
        public final String passcode;
        /** The events the request carried. */
        public final JSONArray events;

        Request(String path, String command, String accountId, String passcode, JSONArray events) {
            this.path = path;
            this.command = command;
            this.accountId = accountId;
            this.passcode = passcode;
            this.events = events;
        }
    }

    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public AnalyticsServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int status = 200;
            try {
                String command = null;
                JSONArray events;
                if (body.startsWith("{")) {
                    events = new JSONObject(body).getJSONArray("d");
                } else {
                    String data = "[]";
                    for (String pair : body.split("&")) {
                        String[] kv = pair.split("=", 2);
                        String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                        if (kv[0].equals("command")) command = value;
                        if (kv[0].equals("data")) data = value;
                    }
                    events = new JSONArray(data);
                }
                requests.add(new Request(exchange.getRequestURI().getPath(), command,
                        exchange.getRequestHeaders().getFirst("X-CleverTap-Account-Id"),
                        exchange.getRequestHeaders().getFirst("X-CleverTap-Passcode"), events));
            } catch (Exception e) {
                status = 400;
            }
            byte[] answer = (status == 200 ? "{\"status\":\"success\"}" : "{\"status\":\"fail\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The next request received, waiting up to timeoutMs; null if none came. */
    public Request next(long timeoutMs) throws InterruptedException {
        return requests.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
