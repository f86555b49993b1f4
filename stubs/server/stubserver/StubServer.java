// Stand-in for the app's API servers (the *.example hosts) and Google's geocoding URL, serving stubs/server/data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A small working replacement of the API servers: every answer is computed from the request and
 * the data file (filters, sorts, distances, paging, geocoding); posts are kept in memory.
 */
public final class StubServer {

    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final HttpServer server;
    private final JsonObject data;
    // Feedback posts live only as long as the server, so every test starts from none.
    private final List<JsonObject> posts = new ArrayList<>();

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on the loopback address; port 0 takes a free port. Reads the data file from the project folder. */
    public static StubServer start(int port) {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            // The lenient parser skips the comment on the data file's first line.
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer stub = new StubServer(http, data);
            http.createContext("/", stub::handle);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The feedback posts received so far, oldest first. */
    public synchronized List<JsonObject> posts() {
        return new ArrayList<>(posts);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
            // Form posts carry their fields in the body; they join the query's.
            q.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            JsonObject version = data.getAsJsonObject("version");
            if (path.equals(str(version, "download"))) {
                // Some bytes of the advertised size, standing for the new package.
                byte[] body = new byte[version.get("size").getAsInt()];
                for (int i = 0; i < body.length; i++) body[i] = (byte) (i % 251);
                send(exchange, 200, "application/vnd.android.package-archive", body);
                return;
            }
            JsonElement answer;
            switch (path) {
                case "/mobileapp/home" -> answer = home();
                case "/mobileapp/list" -> answer = list(q);
                case "/mobileapp/filter" -> answer = select(data.getAsJsonArray("categories"), c -> isEmpty(q.get("pa")) || str(c, "pa").startsWith(q.get("pa") + ","));
                case "/mobileapp/view" -> answer = view(q.get("id"));
                case "/mobileapp/address" -> answer = address(q.get("addr"));
                case "/mobileapp/channel" -> answer = channel(q.get("collection"));
                case "/mobileapp/postlist" -> answer = page(sortedNews(n -> under(str(n, "pa"), q.get("pa"))), q, 10);
                case "/mobileapp/postview" -> answer = postView(q.get("id"));
                case "/mobileapp/version" -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("version", str(version, "version"));
                    // The download lies on this same server, under the address the client used.
                    o.addProperty("download", "http://" + exchange.getRequestHeaders().getFirst("Host") + str(version, "download"));
                    answer = o;
                }
                case "/posts/androiddirectory" -> answer = post(q);
                case "/login" -> answer = login(q);
                case "/maps/api/geocode/json" -> answer = reverseGeocode(q.get("latlng"));
                default -> answer = null;
            }
            if (answer == null) {
                boolean login = path.equals("/login");
                sendJson(exchange, login ? 401 : 404, "{\"error\":\"" + (login ? "wrong account or password" : "not found") + "\"}");
            } else {
                sendJson(exchange, 200, answer.toString());
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, "{\"error\":\"" + e.toString().replace("\"", "'") + "\"}");
        }
    }

    private JsonObject home() {
        JsonObject o = new JsonObject();
        o.add("billboard", data.get("billboard"));
        o.add("channels", select(data.getAsJsonArray("categories"), c -> c.has("home") && c.get("home").getAsBoolean()));
        o.add("news", page(sortedNews(n -> true), Map.of(), 5).get("docs"));
        // The nearby row is the first published merchants, recommended first.
        o.add("merchants", list(Map.of("limit", "6", "st", "publish", "sort", "-ep")).get("docs"));
        return o;
    }

    private JsonObject list(Map<String, String> q) {
        String pa = q.get("pa"), ti = q.get("ti"), st = q.get("st");
        boolean located = q.containsKey("coordinate") || q.containsKey("near");
        double[] center = q.containsKey("coordinate") ? parsePair(q.get("coordinate"), false) : located ? coordinates(findPlace(q.get("near"))) : null;
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : Double.MAX_VALUE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (!under(str(m, "pa"), pa) || (st != null && !st.equals(str(m, "st")))
                    || (ti != null && !str(m, "ti").toLowerCase(Locale.ROOT).contains(ti.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            // A place that cannot be found, or a merchant with no address, leaves nothing within its radius.
            if (located && (center == null || coordinates(m) == null || miles(center, coordinates(m)) > radius)) continue;
            found.add(m);
        }
        if (center != null) {
            found.sort(Comparator.comparingDouble(m -> miles(center, coordinates(m))));
        } else if (!isEmpty(q.get("sort"))) {
            // "-meta.pv" sorts on meta.pv, highest first; without "-" lowest first.
            String sort = q.get("sort");
            String[] field = sort.replaceFirst("^-", "").split("\\.");
            Comparator<JsonObject> byField = Comparator.comparingDouble(m -> number(m, field));
            found.sort(sort.startsWith("-") ? byField.reversed() : byField);
        }
        return page(found, q, 10);
    }

    private JsonObject view(String id) {
        JsonObject o = new JsonObject();
        JsonObject merchant = byId(data.getAsJsonArray("merchants"), id);
        if (merchant != null) {
            o.add("doc", merchant);
            o.add("news", select(data.getAsJsonArray("news"), n -> merchant.get("_id").getAsString().equals(str(n, "merchant"))));
        }
        return o;
    }

    private JsonObject postView(String id) {
        JsonObject o = new JsonObject();
        JsonObject news = byId(data.getAsJsonArray("news"), id);
        if (news != null) {
            JsonObject doc = news.deepCopy();
            JsonObject merchant = byId(data.getAsJsonArray("merchants"), str(news, "merchant"));
            if (merchant != null) doc.add("cypd", merchant);
            o.add("doc", doc);
        }
        return o;
    }

    private JsonObject channel(String collection) {
        JsonObject o = new JsonObject();
        if ("yellowpages".equals(collection)) {
            o.add("channels", data.getAsJsonArray("categories"));
        } else if ("news".equals(collection)) {
            JsonArray channels = data.getAsJsonArray("newsChannels");
            o.add("channels", select(channels, c -> !str(c, "pa").contains(",")));
            o.add("editorspicks", select(channels, c -> c.has("pick") && c.get("pick").getAsBoolean()));
        }
        return o;
    }

    private JsonObject address(String addr) {
        JsonObject o = new JsonObject();
        JsonObject place = findPlace(addr);
        o.addProperty("code", place == null ? 404 : 200);
        if (place != null) {
            o.addProperty("formattedAddress", str(place, "formattedAddress"));
            o.add("loc", place.get("loc"));
        }
        return o;
    }

    /**
     * Unlike Google's geocoding service, no API key is required, and the answer holds a single
     * result with only formatted_address, taken from the nearest of the data's places however far
     * away it is; ZERO_RESULTS comes only when the data has no places.
     */
    private JsonObject reverseGeocode(String latlng) {
        // A missing or malformed latlng ends in a 500 here, where Google answers with status
        // INVALID_REQUEST.
        double[] point = parsePair(latlng, true);
        JsonObject nearest = null;
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (nearest == null || miles(point, coordinates(p)) < miles(point, coordinates(nearest))) nearest = p;
        }
        JsonObject o = new JsonObject();
        JsonArray results = new JsonArray();
        if (nearest != null) {
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", str(nearest, "formattedAddress"));
            results.add(result);
        }
        o.addProperty("status", nearest == null ? "ZERO_RESULTS" : "OK");
        o.add("results", results);
        return o;
    }

    private synchronized JsonObject post(Map<String, String> q) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", "p" + (posts.size() + 1));
        o.addProperty("ti", q.get("ti"));
        JsonObject spec = new JsonObject();
        spec.addProperty("c", q.get("spec[c]"));
        o.add("spec", spec);
        posts.add(o);
        return o;
    }

    private JsonObject login(Map<String, String> q) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "act").equalsIgnoreCase(q.get("act")) && str(a, "pwd").equals(q.get("pwd"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(a, "id"));
                return o;
            }
        }
        return null;
    }

    /**
     * The best place for a text: the data's places and every merchant address. An exact name or
     * address wins over an address that starts with the text, then one that holds it, then one
     * that holds all its words.
     */
    private JsonObject findPlace(String text) {
        String q = normalize(text);
        if (q.isEmpty()) return null;
        List<JsonObject> candidates = new ArrayList<>();
        data.getAsJsonArray("places").forEach(e -> candidates.add(e.getAsJsonObject()));
        for (JsonElement e : data.getAsJsonArray("merchants")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("addresses")) {
                JsonObject place = new JsonObject();
                place.addProperty("ti", str(e.getAsJsonObject(), "ti"));
                place.addProperty("formattedAddress", str(a.getAsJsonObject(), "addr"));
                place.add("loc", a.getAsJsonObject().get("loc"));
                candidates.add(place);
            }
        }
        JsonObject best = null;
        int bestScore = 4;
        for (JsonObject p : candidates) {
            String name = normalize(str(p, "ti")), address = normalize(str(p, "formattedAddress"));
            String all = " " + name + " " + address + " ";
            int score = q.equals(name) || q.equals(address) ? 0 : address.startsWith(q) ? 1 : all.contains(q) ? 2
                    : Arrays.stream(q.split(" ")).allMatch(w -> all.contains(" " + w + " ")) ? 3 : 4;
            if (score < bestScore) {
                best = p;
                bestScore = score;
            }
        }
        return best;
    }

    private List<JsonObject> sortedNews(Predicate<JsonObject> keep) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("news").forEach(e -> {
            if (keep.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        });
        // Newest first, by the publishing date.
        list.sort(Comparator.comparing((JsonObject n) -> str(n, "pd")).reversed());
        return list;
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> q, int defaultLimit) {
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : defaultLimit;
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        JsonArray docs = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < Math.min(items.size(), page * limit); i++) docs.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("docs", docs);
        o.addProperty("page", page);
        // An empty result is one (empty) page, so the client's paging ends.
        o.addProperty("totalpages", Math.max(1, (items.size() + limit - 1) / limit));
        return o;
    }

    private static JsonArray select(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        items.forEach(e -> {
            if (keep.test(e.getAsJsonObject())) out.add(e);
        });
        return out;
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A category matches itself and its sub-categories ("food" matches "food,chinese"); none given matches all. */
    private static boolean under(String pa, String filter) {
        return isEmpty(filter) || pa.equals(filter) || pa.startsWith(filter + ",");
    }

    /** [lng, lat] of a place, or of a merchant's first address; null for a merchant with none. */
    private static double[] coordinates(JsonObject o) {
        if (o == null || (o.has("addresses") && o.getAsJsonArray("addresses").isEmpty())) return null;
        JsonObject loc = o.has("addresses") ? o.getAsJsonArray("addresses").get(0).getAsJsonObject().getAsJsonObject("loc") : o.getAsJsonObject("loc");
        JsonArray c = loc.getAsJsonArray("coordinates");
        return new double[]{c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    /** "lng,lat" (or "lat,lng" when latFirst) as [lng, lat]. */
    private static double[] parsePair(String text, boolean latFirst) {
        String[] parts = text.split(",");
        double a = Double.parseDouble(parts[0].trim()), b = Double.parseDouble(parts[1].trim());
        return latFirst ? new double[]{b, a} : new double[]{a, b};
    }

    /** Great-circle distance in miles between two [lng, lat] points. */
    private static double miles(double[] from, double[] to) {
        double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(to[1]);
        double dLat = lat2 - lat1, dLng = Math.toRadians(to[0] - from[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(h));
    }

    private static double number(JsonObject o, String[] path) {
        JsonElement e = o;
        for (String key : path) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has(key)) return 0;
            e = e.getAsJsonObject().get(key);
        }
        return e.getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String normalize(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (isEmpty(text)) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
