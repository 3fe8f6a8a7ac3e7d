// Stand-in for the publisher's backend (api.*.example, covers.example, www.publisher.example), which
// can't be had here: one HTTPS server that answers every host by path, on port 443 of the address the
// hosts file gives those names, computing its replies from stubs/backend/data.json and the state it
// keeps. Not the publisher's code.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** Set JVM-wide once a server of this JVM holds the port (tests may load this class in several class loaders). */
    static final String RUNNING = "backend.running";
    static final Gson GSON = new Gson();
    static Catalog catalog;
    static Accounts accounts;
    static Store store;

    public static synchronized void start() {
        if (System.getProperty(RUNNING) != null) return;
        try {
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend-keystore.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(keys, password);
            // The JVM's default TLS provider: Conscrypt inside Robolectric's sandbox (where the JDK's own
            // engine fails once Conscrypt is the first provider), the JDK's elsewhere. An engine made
            // now sets up the JDK's engine before a sandbox can add Conscrypt.
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            ssl.createSSLEngine();
            try (FileReader in = new FileReader(System.getProperty("backend.data", "stubs/backend/data.json"), StandardCharsets.UTF_8)) {
                catalog = GSON.fromJson(in, Catalog.class).index();
            }
            accounts = new Accounts(catalog);
            store = new Store(catalog, accounts);
            HttpsServer server = bind();
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", BackendServer::handle);
            server.start();
            System.setProperty(RUNNING, "true");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /**
     * Listens where the hosts file points the app's names; waits up to a minute for the port while
     * another JVM (another test run) still holds it.
     */
    static HttpsServer bind() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.publisher.example"), 443), 50);
            } catch (BindException e) {
                if (tries >= 120) throw e;
                Thread.sleep(500);
            }
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in listening on https://api.publisher.example:443");
    }

    static void handle(HttpExchange exchange) {
        try {
            Request r = new Request(exchange);
            Object reply = route(r);
            byte[] body;
            String type = "application/json; charset=utf-8";
            int code = 200;
            if (reply instanceof Raw) {
                Raw raw = (Raw) reply;
                body = raw.body;
                type = raw.type;
                code = raw.code;
            } else {
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** One handler per endpoint group, chosen by path alone (the paths of all hosts are distinct). */
    static Object route(Request r) throws Exception {
        String p = r.path;
        if (p.startsWith("/v2/app/config")) return catalog.config(r);
        if (p.startsWith("/covers/") || p.startsWith("/read/imageapi/")) return catalog.cover(r);
        if (p.startsWith("/v2/collections") || p.startsWith("/v2/title/") || p.startsWith("/v2/volume/")
                || p.startsWith("/v2/search/") || p.startsWith("/v2/clips/")) return catalog.browse(r);
        if (p.startsWith("/v2/user/account/") || p.startsWith("/v2/user/session/start")) return accounts.account(r);
        if (p.startsWith("/v2/user/profile/")) return accounts.profile(r);
        if (p.startsWith("/avatars/")) return accounts.avatar(r);
        if (p.startsWith("/v2/user/shelf/")) return store.shelf(r);
        if (p.startsWith("/v2/user/access/") || p.startsWith("/v2/user/subscription/")
                || p.startsWith("/v2/user/digicase/") || p.startsWith("/v2/digicase/")) return store.plans(r);
        if (p.startsWith("/v1/cart/")) return store.cart(r);
        if (p.startsWith("/v1/order/")) return store.order(r);
        if (p.startsWith("/v2/user/session/generatelink") || p.startsWith("/checkout/")
                || p.startsWith("/read/digicase")) return store.checkout(r);
        if (p.startsWith("/v2/push/")) return store.track(r);
        return new Raw(404, "text/plain", "no such path: " + p);
    }

    static Map<String, Object> ok(Object data) {
        return map("status", true, "data", data);
    }

    static Map<String, Object> error(int code, String message) {
        return map("status", false, "error", map("code", code, "message", message));
    }

    /** One page of a list, or error 1102 past the last page (page 1 may be empty). */
    static Object page(List<?> all, int page, int size) {
        int from = (page - 1) * size;
        if (page < 1 || page > 1 && from >= all.size()) return error(1102, "No more pages");
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** A reply that is not JSON (a cover image, a checkout page). */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Raw(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The parts of a request the handlers read: path segments, query and form fields, the session key. */
    static final class Request {
        final String path;
        final List<String> segments;
        final Map<String, String> params = new HashMap<>();
        final String sessionKey;

        Request(HttpExchange exchange) throws Exception {
            String raw = exchange.getRequestURI().getRawPath().replaceAll("/+$", "");
            path = URLDecoder.decode(raw, StandardCharsets.UTF_8);
            segments = Arrays.stream(raw.split("/")).map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).toList();
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String key = exchange.getRequestHeaders().getFirst("session-key");
            if (blank(key)) key = param("session_key");
            if (blank(key)) key = after("session_key");
            sessionKey = key;
        }

        void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** A form or query field; "" counts as absent. */
        String param(String name) {
            String v = params.get(name);
            return blank(v) ? null : v;
        }

        /** The path segment after the named one, as in /title_id/12. */
        String after(String name) {
            int i = segments.indexOf(name);
            return i >= 0 && i + 1 < segments.size() ? segments.get(i + 1) : null;
        }

        int intAfter(String name, int fallback) {
            try {
                return Integer.parseInt(after(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
