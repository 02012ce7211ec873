// Stand-in for the Sentry server that com.payu.crashlogger reports to: HTTPS on 127.0.0.1 with a
// self-signed certificate made by the JDK's keytool at start. It takes the events posted to it,
// answers {"id": ...} to a client whose X-Sentry-Auth names its key, and 403 to any other. A test may
// set dropConnections: then it reads each request and closes the connection without an answer.
package sentry;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class SentryServer implements AutoCloseable {
    private static final char[] PASSWORD = "sentry-stub".toCharArray();

    public final String key;
    /** Each event the server accepted, in order. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** The SSL context a client needs to trust this server's certificate. */
    public final SSLContext clientContext;
    private final HttpsServer server;
    public volatile boolean dropConnections;

    public SentryServer(String key) throws Exception {
        this.key = key;
        KeyStore store = selfSignedKeyStore();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("X-Sentry-Auth");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (dropConnections) {
                exchange.close();
                return;
            }
            String answer;
            int status;
            // This is a substring match, so a header whose key merely begins with this key also
            // passes. Sentry instead takes the sentry_key value out of the header and compares it
            // whole.
            if (auth == null || !auth.contains("sentry_key=" + key)) {
                status = 403;
                answer = "{\"detail\":\"invalid sentry key\"}";
            } else {
                try {
                    JSONObject event = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    events.add(event);
                    status = 200;
                    answer = new JSONObject().put("id", event.optString("event_id", UUID.randomUUID().toString())).toString();
                } catch (JSONException e) {
                    status = 400;
                    answer = "{\"detail\":\"invalid event\"}";
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** The store endpoint of a project, as the client is given it. */
    public String url(String project) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/api/" + project + "/store/";
    }

    private static KeyStore selfSignedKeyStore() throws Exception {
        File file = Files.createTempFile("sentry-stub", ".p12").toFile();
        file.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "sentry", "-keyalg", "EC",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD);
        }
        file.delete();
        return store;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
