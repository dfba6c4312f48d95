/*
 * Stand-in for the app's JSON API server, which can't be had here. It answers every call of the
 * API contract (shared/GUIDE.md) from its data file (data.json beside it) and from per-token state
 * kept in memory (devices seen, favourites, installs), and serves the pictures the data names.
 * It listens on 127.0.0.1 port 80; stubs/hosts points the app's host there.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiServer {

    private static ApiServer running;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, String> tokenByUdid = new HashMap<>();
    private final Set<String> devicesSeen = new HashSet<>();
    private final Map<String, Set<String>> favoritesByToken = new HashMap<>();
    private final Map<String, Set<String>> installsByToken = new HashMap<>();

    private ApiServer() {
        data = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * Starts the server once for this JVM and returns it on later calls.
     */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            ApiServer server = new ApiServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("images/")) {
            InputStream image = ApiServer.class.getResourceAsStream(path);
            if (image == null) {
                send(exchange, 404, "image/png", new byte[0]);
            } else {
                send(exchange, 200, "image/png", image.readAllBytes());
            }
            return;
        }
        JsonObject body = exchange.getRequestMethod().equals("GET") ? new JsonObject()
                : gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String answer;
        synchronized (this) {
            answer = answer(exchange.getRequestMethod() + " " + path,
                    exchange.getRequestHeaders().getFirst("Authorization"), query, body);
        }
        send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private String answer(String call, String authorization, Map<String, String> query, JsonObject body) {
        if (call.equals("POST token")) {
            String udid = text(body, "udid_strong");
            if (udid.isEmpty() || text(body, "client_id").isEmpty()) {
                return error(1, "udid_strong and client_id are required");
            }
            JsonObject content = new JsonObject();
            content.addProperty("token", tokenByUdid.computeIfAbsent(udid, u -> UUID.randomUUID().toString()));
            return ok(content);
        }
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        if (!tokenByUdid.containsValue(token)) {
            return error(2, "unknown token");
        }
        Set<String> favorites = favoritesByToken.computeIfAbsent(token, t -> new HashSet<>());
        Set<String> installs = installsByToken.computeIfAbsent(token, t -> new HashSet<>());
        switch (call) {
            case "PUT device": {
                JsonObject content = new JsonObject();
                content.addProperty("is_new", devicesSeen.add(token));
                return ok(content);
            }
            case "GET category":
                return ok(data.get("categories"));
            case "GET offer":
                return ok(offers(token, query));
            case "PUT favorite": {
                JsonObject offer = offer(query.get("offer_id"));
                String mode = query.getOrDefault("mode", "");
                if (offer == null || !(mode.equals("on") || mode.equals("off"))) {
                    return error(3, "offer_id must name an offer and mode be on or off");
                }
                if (mode.equals("on")) {
                    favorites.add(query.get("offer_id"));
                } else {
                    favorites.remove(query.get("offer_id"));
                }
                JsonArray content = new JsonArray();
                content.add(withFavorite(offer, token));
                return ok(content);
            }
            case "GET offer_special": {
                JsonObject state = new JsonObject();
                state.addProperty("install_count", installs.size());
                JsonObject content = new JsonObject();
                content.add("offer_list", data.get("special_offers"));
                content.add("state", state);
                return ok(content);
            }
            case "GET offer_special_state": {
                JsonObject content = new JsonObject();
                content.addProperty("need_install_count", Math.max(0, 3 - installs.size()));
                return ok(content);
            }
            case "POST notice_install": {
                String packageName = text(body, "package_name");
                for (JsonElement special : data.getAsJsonArray("special_offers")) {
                    if (text(special.getAsJsonObject(), "link").endsWith("?id=" + packageName)) {
                        installs.add(packageName);
                    }
                }
                return ok(new JsonArray());
            }
            default:
                return error(4, "no such call: " + call);
        }
    }

    /**
     * mode "favor": this token's favourites (of the category, when one is given); "recom": the
     * category less excluded_id; otherwise the category. Then offset and limit.
     */
    private JsonArray offers(String token, Map<String, String> query) {
        String categoryId = query.get("category_id");
        String mode = query.getOrDefault("mode", "");
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
        JsonArray result = new JsonArray();
        int index = 0;
        for (JsonElement element : data.getAsJsonArray("offers")) {
            JsonObject offer = element.getAsJsonObject();
            String id = text(offer, "id");
            boolean inCategory = categoryId == null || categoryId.equals(text(offer, "category_id"));
            boolean wanted;
            if (mode.equals("favor")) {
                wanted = inCategory && favoritesByToken.get(token).contains(id);
            } else {
                wanted = categoryId != null && inCategory && !(mode.equals("recom") && id.equals(query.get("excluded_id")));
            }
            if (wanted && index++ >= offset && result.size() < limit) {
                result.add(withFavorite(offer, token));
            }
        }
        return result;
    }

    private JsonObject withFavorite(JsonObject offer, String token) {
        String id = text(offer, "id");
        int likes = offer.get("total_favorite").getAsInt();
        for (Set<String> favorites : favoritesByToken.values()) {
            if (favorites.contains(id)) {
                likes++;
            }
        }
        JsonObject copy = offer.deepCopy();
        copy.addProperty("favorite", favoritesByToken.get(token).contains(id) ? 1 : 0);
        copy.addProperty("total_favorite", likes);
        return copy;
    }

    private JsonObject offer(String id) {
        for (JsonElement offer : data.getAsJsonArray("offers")) {
            if (text(offer.getAsJsonObject(), "id").equals(id)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? "" : object.get(key).getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private String ok(JsonElement content) {
        return envelope(0, "", content);
    }

    private String error(int code, String message) {
        return envelope(code, message, JsonNull.INSTANCE);
    }

    private String envelope(int code, String message, JsonElement content) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject dataObject = new JsonObject();
        dataObject.add("content", content);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        answer.add("data", dataObject);
        return gson.toJson(answer);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
