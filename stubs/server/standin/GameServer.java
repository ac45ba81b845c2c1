/*
 * Stand-in for the game's SDK server, written for this project (test side only): an HTTP server on
 * 127.0.0.1 that decrypts each request with StringCipher, checks its sign as SignInterceptor makes
 * it, answers from what it was sent, and encrypts its reply as the SDK's converter expects.
 */
package standin;

import com.garravio.games.api.StringCipher;
import com.garravio.games.stats.AppKeys;
import com.garravio.games.util.CryptoUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class GameServer {

    /** A request the server took: its path (e.g. "order/create") and its decrypted fields. */
    public static final class Request {
        public final String path;
        public final Map<String, String> fields;

        Request(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }
    }

    private static GameServer shared;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Map<String, Integer> purchaseCounts = new HashMap<>();
    private int orders;

    /** Settings: orders paid through Google Play (else a web page), the service link, refusals. */
    public volatile boolean googlePlay = true;
    public volatile String serviceLink = "http://127.0.0.1/service";
    public volatile boolean refuseOrders;
    public volatile boolean refusePurchases;

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The one server of this JVM, started on first use. */
    public static synchronized GameServer shared() {
        if (shared == null) {
            try {
                shared = new GameServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The requests taken so far on a path, oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found.add(request.fields);
            }
        }
        return found;
    }

    public synchronized List<Request> allRequests() {
        return new ArrayList<>(requests);
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = gson.fromJson(StringCipher.decrypt(body),
                new TypeToken<Map<String, String>>() { }.getType());
        Map<String, Object> reply;
        synchronized (this) {
            requests.add(new Request(path, fields));
            reply = fields == null || !sign(fields).equals(fields.get("sign"))
                    ? failure("bad sign")
                    : answer(path, fields);
        }
        byte[] bytes = StringCipher.encrypt(gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(fields).entrySet()) {
            String value = entry.getValue();
            if (!entry.getKey().equals("sign") && value != null && !value.trim().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(value);
            }
        }
        return CryptoUtils.md5(text + AppKeys.getAppKey()).toLowerCase();
    }

    private Map<String, Object> answer(String path, Map<String, String> fields) {
        String userId = fields.get("userid");
        Map<String, Object> data = new HashMap<>();
        switch (path) {
            case "user/login": {
                String account = fields.get("source_name") + ":" + fields.get("unionid");
                boolean first = !userIds.containsKey(account);
                if (first) {
                    userIds.put(account, String.valueOf(10000 + userIds.size()));
                }
                return session(userIds.get(account), first);
            }
            case "user/token_login":
                if (!sessions.contains(userId + ":" + fields.get("sessionid"))) {
                    return failure("session expired");
                }
                return session(userId, false);
            case "order/create":
                if (fields.containsKey("OriginalJson")) {
                    return register(userId);
                }
                if (refuseOrders) {
                    return failure("order refused");
                }
                orders++;
                data.put("trade_sn", "T" + orders);
                data.put("product_id", fields.get("good_id"));
                data.put("status", googlePlay ? 2 : 1);
                data.put("url", url() + "pay?trade_sn=T" + orders);
                break;
            case "order/subscription":
                return register(userId);
            case "order/count":
                data.put("count", purchaseCounts.getOrDefault(userId, 0));
                break;
            case "config/service_link":
                data.put("service_link", serviceLink);
                break;
            default:
                break;
        }
        return success(data);
    }

    private Map<String, Object> session(String userId, boolean first) {
        String sessionId = UUID.randomUUID().toString();
        sessions.add(userId + ":" + sessionId);
        Map<String, Object> data = new HashMap<>();
        data.put("userid", userId);
        data.put("sessionid", sessionId);
        data.put("first_play_game", first ? 1 : 0);
        return success(data);
    }

    private Map<String, Object> register(String userId) {
        if (refusePurchases) {
            return failure("purchase refused");
        }
        purchaseCounts.merge(String.valueOf(userId), 1, Integer::sum);
        return success(new HashMap<>());
    }

    private static Map<String, Object> success(Map<String, Object> data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("result", 0);
        reply.put("msg", "ok");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> failure(String message) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("result", 1);
        reply.put("msg", message);
        return reply;
    }
}
