/*
 * Stand-in replacement, for tests and the start command, of the app's backend hosts
 * www.backend.example and www.panel.example, which cannot be reached here. It serves the
 * /FoodKiwi/ paths that Cons and ApiInterface name, on 127.0.0.1:80 and over TLS on 127.0.0.1:443
 * (its key from the file that -Djavax.net.ssl.trustStore names, which the pom makes); the paths
 * that carry credentials answer only over TLS. The run points both host names at loopback with
 * -Djdk.net.hosts.file=stubs/hosts. It starts from stubs/backend/seed.json
 * (or the file named by -Dbackend.seed), keeps its state (accounts, beacon settings, tokens, contact
 * messages) while it runs, and answers from that state. Images come from stubs/backend/images/.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    private static final String PREFIX = "/FoodKiwi/";
    private static final List<String> TLS_ONLY = Arrays.asList(
            "webservice/login.php", "webservice/facebook_login.php", "webservice/signup.php");

    /** The seed as loaded (read-only use: categories, menus, offers, ...). */
    public final JsonObject seed;
    /** Accounts: {"id","name","email","password"[,"facebook_id"]}; seeded ones first. */
    public final List<JsonObject> users = new CopyOnWriteArrayList<>();
    /** Beacon setting by user id and by device id (absent: the seed's "beacon_default"). */
    public final Map<String, Boolean> userSettings = new ConcurrentHashMap<>();
    public final Map<String, Boolean> deviceSettings = new ConcurrentHashMap<>();
    /** save_token.php bodies, in arrival order. */
    public final List<JsonObject> tokens = new CopyOnWriteArrayList<>();
    /** contact_us.php bodies, in arrival order. */
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();

    private final boolean defaultSetting;
    private final Path images;
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ExecutorService pool;

    private BackendServer() throws IOException {
        Path seedFile = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        images = Paths.get(System.getProperty("backend.images", "stubs/backend/images"));
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        defaultSetting = seed.has("beacon_default") && seed.get("beacon_default").getAsBoolean();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", this::handle);
        tlsServer.setExecutor(pool);
    }

    private static SSLContext tlsContext() throws IOException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Loads the seed afresh, binds 127.0.0.1:80 and :443 and starts serving. */
    public static BackendServer start() {
        try {
            BackendServer b = new BackendServer();
            b.server.start();
            b.tlsServer.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops at once, freeing ports 80 and 443. */
    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        pool.shutdownNow();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String route = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : null;
            if (route != null && route.startsWith("upload/images/")) {
                String name = route.substring("upload/images/".length());
                Path file = images.resolve(name.isEmpty() ? "-" : name);
                if (name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") && Files.isRegularFile(file)) {
                    send(ex, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (TLS_ONLY.contains(route) && !(ex instanceof HttpsExchange)) {
                send(ex, 403, "text/plain; charset=utf-8", "HTTPS required".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement reply = null;
            if (route != null) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                JsonObject body = body(ex.getRequestBody());
                synchronized (this) {
                    reply = route(route, q, body);
                }
            }
            if (reply == null) send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length); // bodies are never empty, so this is a Content-Length
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject body(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        try {
            JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // skip a malformed pair
            }
        }
        return q;
    }

    /** The value of key as a string, or null when absent, JSON null or blank. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) return null;
        String s = e.getAsString();
        return s.trim().isEmpty() ? null : s;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    // ---- routes ----

    private JsonElement route(String route, Map<String, String> q, JsonObject b) {
        switch (route) {
            case "webservice/login.php": return login(b);
            case "webservice/facebook_login.php": return facebookLogin(b);
            case "webservice/signup.php": return signup(b);
            case "webservice/forgot.php": {
                String email = str(b, "email");
                return obj("msg", findByEmail(email) != null ? "Password reset link sent to " + email
                        : "No account found for " + (email == null ? "" : email));
            }
            case "webservice/get_business.php": return seed.get("business");
            case "webservice/get_contacts.php": return seed.get("contacts");
            case "webservice/get_location.php": return seed.get("location");
            case "webservice/get_profile.php": return obj("profile", seed.get("profile").getAsString());
            case "webservice/get_offer.php": return seed.get("offers");
            case "webservice/get_payment_method.php": return seed.get("payment_methods");
            case "webservice/get_slider.php": return seed.get("slides");
            case "webservice/get_featured.php": {
                JsonArray out = new JsonArray();
                for (JsonElement m : seed.getAsJsonArray("menus"))
                    if ("1".equals(str(m.getAsJsonObject(), "featured"))) out.add(m);
                return out;
            }
            case "webservice/save_token.php":
                tokens.add(b);
                return obj("status", "1");
            case "webservice/get-setting.php": {
                boolean on = q.get("user_id") != null && !q.get("user_id").isEmpty()
                        ? setting(userSettings, q.get("user_id")) : setting(deviceSettings, q.get("device_id"));
                return obj("status", String.valueOf(on));
            }
            case "webservice/app_setting.php": {
                String s = str(b, "status"), user = str(b, "user_id"), device = str(b, "device_id");
                boolean on = "true".equalsIgnoreCase(s) || "1".equals(s);
                if (user != null) userSettings.put(user, on);
                else if (device != null) deviceSettings.put(device, on);
                else return obj("status", "0", "msg", "device_id or user_id required");
                return obj("status", "1", "setting", String.valueOf(on));
            }
            case "webservice/beacon_notification.php": {
                String user = str(b, "user_id");
                boolean on = user != null ? setting(userSettings, user) : setting(deviceSettings, str(b, "device_id"));
                JsonArray offers = seed.getAsJsonArray("offers");
                return on && offers.size() > 0 ? offers.get(offers.size() - 1) : new JsonObject();
            }
            case "webservice/contact_us.php":
                messages.add(b);
                return obj("status", "1", "msg", "Message received");
            case "api/get-category.php": return wrapped(q, "categories", "category", null);
            case "api/get-menu.php": return wrapped(q, "menus", "menu", q.get("category_id"));
            case "api/get-tax-and-currency.php": return wrapped(q, "tax_n_currency", "tax_n_currency", null);
            default: return null;
        }
    }

    private boolean setting(Map<String, Boolean> map, String key) {
        Boolean v = key == null || key.isEmpty() ? null : map.get(key);
        return v != null ? v : defaultSetting;
    }

    /** {"data":[{wrapKey: row}, ...]} for the seed array; empty for a wrong access key. */
    private JsonObject wrapped(Map<String, String> q, String seedKey, String wrapKey, String categoryId) {
        JsonArray data = new JsonArray();
        if (seed.get("accesskey").getAsString().equals(q.get("accesskey"))) {
            for (JsonElement row : seed.getAsJsonArray(seedKey)) {
                if (categoryId != null && !categoryId.equals(str(row.getAsJsonObject(), "category_id"))) continue;
                JsonObject item = new JsonObject();
                item.add(wrapKey, row);
                data.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private JsonObject findBy(String key, String value) {
        if (value == null) return null;
        for (JsonObject u : users) if (value.equalsIgnoreCase(str(u, key))) return u;
        return null;
    }

    private JsonObject findByEmail(String email) {
        return findBy("email", email == null ? null : email.trim());
    }

    private JsonObject publicData(JsonObject u) {
        return obj("id", str(u, "id"), "name", str(u, "name"), "email", str(u, "email"));
    }

    private JsonObject login(JsonObject b) {
        JsonObject u = findByEmail(str(b, "email"));
        String password = str(b, "password");
        if (u == null || password == null || !password.equals(str(u, "password")))
            return obj("status", "0", "msg", "Invalid email or password");
        JsonObject out = obj("status", "1", "msg", "Login successful");
        out.add("data", publicData(u));
        return out;
    }

    private JsonObject signup(JsonObject b) {
        String email = str(b, "email"), password = str(b, "password"), name = str(b, "name");
        if (email == null || password == null) return obj("status", "0", "msg", "Email and password are required");
        if (findByEmail(email) != null) return obj("status", "0", "msg", "Email already registered");
        JsonObject u = newUser(name, email.trim());
        u.addProperty("password", password);
        JsonObject out = obj("status", "1", "msg", "Registered successfully");
        out.add("data", publicData(u));
        return out;
    }

    private JsonObject facebookLogin(JsonObject b) {
        String fbId = str(b, "facebook_id"), email = str(b, "email");
        JsonObject u = findBy("facebook_id", fbId);
        if (u == null) u = findByEmail(email);
        if (u == null) u = newUser(str(b, "name"), email == null ? null : email.trim());
        if (fbId != null) u.addProperty("facebook_id", fbId);
        return obj("id", str(u, "id"));
    }

    private JsonObject newUser(String name, String email) {
        int max = 0;
        for (JsonObject u : users) {
            try {
                max = Math.max(max, Integer.parseInt(str(u, "id")));
            } catch (RuntimeException ignored) {
                // non-numeric seeded id
            }
        }
        JsonObject u = obj("id", String.valueOf(max + 1), "name", name == null ? "" : name);
        if (email != null) u.addProperty("email", email);
        users.add(u);
        return u;
    }
}
