// Stands in for the app's REST server: answers the service interfaces' endpoints on 127.0.0.1 from data.json.
package com.dalnedex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class Server {

    /** Read from the working directory, which is the project folder for tests and the start command. */
    static final String DATA_FILE = "stubs/com/dalnedex/server/data.json";
    static final long HOUR = 3600000L, DAY = 24 * HOUR;

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> spots = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> activations = new HashMap<>();
    /** Each user's device messaging token (x-firebase-id), by e-mail, for pushes to that device. */
    public final Map<String, String> devices = new java.util.concurrent.ConcurrentHashMap<>();
    private final long updated = System.currentTimeMillis();
    /** Base URL ending in "/", for the system property dalnedex.api.url. */
    public final String url;

    /** An answer other than 2xx, sent with a JSON body holding the message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Server() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement s : data.getAsJsonArray("spots")) {
            spots.put(s.getAsJsonObject().get("friendlyUrl").getAsString(), s.getAsJsonObject());
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("email").getAsString().toLowerCase(Locale.ROOT), u.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on a free port; its threads are daemons, so it ends with its caller. */
    public static Server start() throws IOException {
        final Server server = new Server();
        Thread starter = new Thread(server.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url);
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/api/rest/", "");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = ex.getRequestHeaders().getFirst("x-auth-token");
            JsonObject user = token == null ? null : users.get(sessions.get(token));
            // the server has no executor: its one thread answers requests in turn
            JsonElement answer = route(ex.getRequestMethod(), path.split("/"), query, text, user, ex);
            String device = ex.getRequestHeaders().getFirst("x-firebase-id");
            if (device != null && answer != null && answer.isJsonObject() && answer.getAsJsonObject().has("email")) {
                devices.put(str(answer.getAsJsonObject(), "email").toLowerCase(Locale.ROOT), device);
            }
            if (user != null && (path.endsWith("mobileforecast") || path.endsWith("@trypremium") || path.endsWith("@me"))) {
                String json = userJson(user, token).toString();
                ex.getResponseHeaders().add("x-user", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
            }
            body = answer == null ? null : answer.toString();
        } catch (Fail f) {
            code = f.code;
            JsonObject error = new JsonObject();
            error.addProperty("successful", false);
            error.addProperty("message", f.getMessage());
            body = error.toString();
        } catch (RuntimeException e) {
            code = 400;
            body = "{\"message\":\"Bad request\"}";
        }
        if (body == null) {
            ex.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private JsonElement route(String method, String[] p, Map<String, String> q, String body, JsonObject user, HttpExchange ex) {
        boolean get = method.equals("GET"), post = method.equals("POST"), delete = method.equals("DELETE");
        String second = p.length > 1 ? p[1] : "";
        if (p[0].equals("spots")) {
            if (get && second.equals("@autocomplete")) {
                return search(q.getOrDefault("q", ""), limit(q, 10), user);
            } else if (get && second.equals("@nearby")) {
                return nearby(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")), limit(q, 30), user);
            } else if (second.equals("favorites")) {
                return favorites(method, p.length > 2 ? p[2] : null, body, signedIn(user));
            } else if (get && second.equals("winddailyaverage") && p.length == 3) {
                JsonArray list = new JsonArray();
                for (String friendlyUrl : p[2].split(",")) {
                    JsonObject spot = spots.get(friendlyUrl.trim());
                    if (spot != null) {
                        windAverages(spot, list);
                    }
                }
                return list;
            } else if (get && p.length == 3 && p[2].equals("forecastdailyaverage")) {
                JsonObject spot = spots.get(second);
                if (spot == null) {
                    throw new Fail(404, "Spot not found");
                }
                return dailyAverage(hours(spot), 0, new JsonObject());
            }
            JsonObject spot = visible(second, user);
            if (p.length == 2 && get) {
                return spotJson(spot, user);
            } else if (p.length == 2 && delete) {
                if (!signedIn(user).get("email").getAsString().equals(owner(spot))) {
                    throw new Fail(403, "Only its owner can delete a private spot");
                }
                spots.remove(second);
                return spotJson(spot, user);
            } else if (p.length == 3 && get && p[2].equals("mobileforecast")) {
                return forecast(spot);
            }
        } else if (get && p[0].equals("geolocation") && second.equals("@coordinates")) {
            String ip = ex.getRemoteAddress().getAddress().getHostAddress();
            for (JsonElement place : data.getAsJsonArray("geolocation")) {
                if (place.getAsJsonObject().get("ip").getAsString().equals(ip)) {
                    JsonObject location = place.getAsJsonObject().deepCopy();
                    location.remove("ip");
                    return location;
                }
            }
            throw new Fail(404, "Unknown address " + ip);
        } else if (get && p[0].equals("checkout") && second.equals("@trypremium")) {
            return tryPremium(signedIn(user));
        } else if (p[0].equals("users")) {
            if (post && second.equals("@xauthlogin")) {
                Map<String, String> fields = form(body);
                JsonObject found = users.get(fields.getOrDefault("email", "").toLowerCase(Locale.ROOT));
                if (found == null || !found.has("password") || !found.get("activated").getAsBoolean()
                        || !found.get("password").getAsString().equals(fields.get("password"))) {
                    throw new Fail(401, "Wrong e-mail or password");
                }
                return signIn(found);
            } else if (post && second.equals("@xsociallogin")) {
                return socialLogin(JsonParser.parseString(body).getAsJsonObject());
            } else if (get && second.equals("@me")) {
                return userJson(signedIn(user), ex.getRequestHeaders().getFirst("x-auth-token"));
            } else if (post && second.equals("signup")) {
                return signup(JsonParser.parseString(body).getAsJsonObject());
            } else if (get && second.equals("activate") && p.length == 3) {
                String email = activations.remove(p[2]);
                if (email == null) {
                    throw new Fail(404, "Unknown or used activation token");
                }
                users.get(email).addProperty("activated", true);
                return signIn(users.get(email));
            }
        }
        throw new Fail(404, "Not found");
    }

    private static int limit(Map<String, String> q, int fallback) {
        return q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : fallback;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    // ---- spots

    private static String owner(JsonObject spot) {
        return str(spot, "owner");
    }

    /** Public spots, plus the private spots of the signed-in user. */
    private List<JsonObject> visibleSpots(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spot : spots.values()) {
            if (owner(spot).isEmpty() || (user != null && owner(spot).equals(str(user, "email")))) {
                list.add(spot);
            }
        }
        return list;
    }

    private JsonObject visible(String friendlyUrl, JsonObject user) {
        JsonObject spot = spots.get(friendlyUrl);
        if (spot == null || !visibleSpots(user).contains(spot)) {
            throw new Fail(404, "Spot not found");
        }
        return spot;
    }

    /** The position fields shared by suggestions, nearby spots and favorites (latName/lonName differ). */
    private static JsonObject lite(JsonObject spot, String latName, String lonName) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"friendlyUrl", "name", "subregion", "region", "country"}) {
            o.add(key, spot.get(key));
        }
        o.add(latName, spot.get("latitude"));
        o.add(lonName, spot.get("longitude"));
        return o;
    }

    private JsonArray search(String text, int limit, JsonObject user) {
        final String q = text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject spot : visibleSpots(user)) {
            if (!q.isEmpty() && (str(spot, "name") + " " + str(spot, "nativeName")).toLowerCase(Locale.ROOT).contains(q)) {
                found.add(spot);
            }
        }
        // names that start with the text come first, then by name
        found.sort(Comparator.comparing((JsonObject s) -> !str(s, "name").toLowerCase(Locale.ROOT).startsWith(q))
                .thenComparing(s -> str(s, "name")));
        JsonArray list = new JsonArray();
        for (JsonObject spot : found.subList(0, Math.min(limit, found.size()))) {
            list.add(lite(spot, "latitude", "longitude"));
        }
        return list;
    }

    private JsonArray nearby(double lat, double lon, int limit, JsonObject user) {
        List<JsonObject> found = visibleSpots(user);
        found.sort(Comparator.comparingDouble(s -> distanceKm(lat, lon, s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble())));
        JsonArray list = new JsonArray();
        for (JsonObject spot : found.subList(0, Math.min(limit, found.size()))) {
            list.add(lite(spot, "latitude", "longitude"));
        }
        return list;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject spotJson(JsonObject spot, JsonObject user) {
        JsonObject o = spot.deepCopy();
        o.remove("hourly");
        o.remove("owner");
        long[] sun = sun(spot, today(spot));
        o.addProperty("sunrise", sun[0]);
        o.addProperty("sunset", sun[1]);
        // lake temperatures are for premium users; others get the -99 placeholder
        if (o.has("lakeTemp") && !premiumActive(user)) {
            o.getAsJsonObject("lakeTemp").addProperty("data", -99);
        }
        return o;
    }

    // ---- forecasts

    /** Local midnight of today in the spot's time zone. */
    private static Calendar today(JsonObject spot) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(str(spot, "timeZoneId")));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Sunrise and sunset (epoch ms) of the given local day, from the sun's declination and the hour angle. */
    static long[] sun(JsonObject spot, Calendar day) {
        double lat = Math.toRadians(spot.get("latitude").getAsDouble()), lon = spot.get("longitude").getAsDouble();
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (day.get(Calendar.DAY_OF_YEAR) + 10)));
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(lat) * Math.sin(decl)) / (Math.cos(lat) * Math.cos(decl));
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15, noon = 12 - lon / 15;
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        long midnight = utc.getTimeInMillis();
        return new long[]{midnight + (long) ((noon - halfDay) * HOUR), midnight + (long) ((noon + halfDay) * HOUR)};
    }

    static String date(long time, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(zone);
        return format.format(new Date(time));
    }

    /** The spot's hourly values from the data file, one per hour from today's local midnight, with "time" in ms. */
    private List<JsonObject> hours(JsonObject spot) {
        JsonObject values = data.getAsJsonObject("hourly").getAsJsonObject(str(spot, "hourly"));
        JsonArray columns = values.getAsJsonArray("columns");
        long start = today(spot).getTimeInMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : values.getAsJsonArray("rows")) {
            JsonObject f = new JsonObject();
            for (int i = 0; i < columns.size(); i++) {
                String name = columns.get(i).getAsString();
                double v = row.getAsJsonArray().get(i).getAsDouble();
                if (name.equals("tstorm")) {
                    f.addProperty(name, v != 0);
                } else {
                    f.addProperty(name, v);
                }
            }
            if (f.has("swellHeight")) {
                f.addProperty("waveCombinedHeight", Math.round(Math.hypot(num(f, "waveHeight"), num(f, "swellHeight")) * 10) / 10.0);
            }
            f.addProperty("time", start + list.size() * HOUR);
            list.add(f);
        }
        return list;
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private JsonObject forecast(JsonObject spot) {
        TimeZone zone = TimeZone.getTimeZone(str(spot, "timeZoneId"));
        JsonArray list = new JsonArray();
        boolean snow = false;
        for (JsonObject f : hours(spot)) {
            snow |= num(f, "snow") > 0;
            f.addProperty("date", date(f.remove("time").getAsLong(), zone));
            f.addProperty("resolution", 1);
            list.add(f);
        }
        long[] sun = sun(spot, today(spot));
        Calendar local = Calendar.getInstance(zone);
        JsonObject meta = new JsonObject();
        meta.addProperty("timeZoneId", zone.getID());
        local.setTimeInMillis(sun[0]);
        meta.addProperty("sunrise", local.get(Calendar.HOUR_OF_DAY));
        local.setTimeInMillis(sun[1]);
        meta.addProperty("sunset", local.get(Calendar.HOUR_OF_DAY));
        meta.addProperty("hasSnow", snow);
        meta.addProperty("hasWaveForecast", data.getAsJsonObject("hourly").getAsJsonObject(str(spot, "hourly"))
                .getAsJsonArray("columns").contains(new JsonPrimitive("waveHeight")));
        meta.addProperty("waterTemp", spot.has("seaTemp") ? spot.getAsJsonObject("seaTemp").get("data").getAsDouble() : 0);
        meta.addProperty("updated", date(updated, zone));
        JsonObject o = new JsonObject();
        o.add("forecast", list);
        o.add("meta", meta);
        return o;
    }

    /** Averages of one local day (0 = today): mean wind, cloud cover and temperature, vector-mean direction, sums of rain and snow. */
    private static JsonObject dailyAverage(List<JsonObject> hours, int day, JsonObject o) {
        List<JsonObject> part = hours.subList(day * 24, Math.min(hours.size(), day * 24 + 24));
        double wind = 0, cloud = 0, temp = 0, rain = 0, snow = 0, x = 0, y = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (JsonObject f : part) {
            wind += num(f, "wind");
            cloud += num(f, "cloudCover");
            temp += num(f, "temp");
            rain += num(f, "precipitation");
            snow += num(f, "snow");
            min = Math.min(min, num(f, "temp"));
            max = Math.max(max, num(f, "temp"));
            x += Math.sin(Math.toRadians(num(f, "windDirection")));
            y += Math.cos(Math.toRadians(num(f, "windDirection")));
        }
        int n = part.size();
        o.addProperty("wind", round(wind / n));
        o.addProperty("windDir", (float) Math.round((Math.toDegrees(Math.atan2(x, y)) + 360) % 360));
        o.addProperty("cloudCover", round(cloud / n));
        if (o.has("spotName")) {
            o.addProperty("meanTemp", round(temp / n));
        } else {
            o.addProperty("minTemp", min);
            o.addProperty("maxTemp", max);
        }
        o.addProperty("rain", round(rain));
        o.addProperty("snow", round(snow));
        return o;
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** One entry per day for the spot; days are UTC midnights from today, the same for every spot. */
    private void windAverages(JsonObject spot, JsonArray list) {
        List<JsonObject> hours = hours(spot);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long todayUtc = utc.getTimeInMillis() / DAY * DAY;
        for (int day = 0; day < hours.size() / 24; day++) {
            JsonObject o = new JsonObject();
            o.addProperty("spotFriendlyUrl", str(spot, "friendlyUrl"));
            o.addProperty("spotName", str(spot, "name"));
            o.addProperty("date", date(todayUtc + day * DAY, utc.getTimeZone()));
            list.add(dailyAverage(hours, day, o));
        }
    }

    // ---- favorites

    private JsonElement favorites(String method, String friendlyUrl, String body, JsonObject user) {
        JsonArray saved = user.getAsJsonArray("favorites");
        if (method.equals("GET") && friendlyUrl == null) {
            JsonArray list = new JsonArray();
            for (JsonElement url : saved) {
                JsonObject spot = spots.get(url.getAsString());
                if (spot != null) {
                    list.add(lite(spot, "lat", "lon"));
                }
            }
            return list;
        } else if (method.equals("POST") && friendlyUrl == null) {
            String url = str(JsonParser.parseString(body).getAsJsonObject(), "friendlyUrl");
            visible(url, user);
            if (!saved.contains(new JsonPrimitive(url))) {
                saved.add(url);
            }
            return null;
        } else if (method.equals("DELETE") && friendlyUrl != null) {
            if (!saved.remove(new JsonPrimitive(friendlyUrl))) {
                throw new Fail(404, "Not a favorite");
            }
            return null;
        }
        throw new Fail(404, "Not found");
    }

    // ---- users

    private static JsonObject signedIn(JsonObject user) {
        if (user == null) {
            throw new Fail(401, "Sign in first");
        }
        return user;
    }

    private static boolean premiumActive(JsonObject user) {
        long now = System.currentTimeMillis();
        if (user != null) {
            for (JsonElement s : user.getAsJsonObject("premium").getAsJsonArray("subscriptions")) {
                if (s.getAsJsonObject().get("validFrom").getAsLong() <= now && now < s.getAsJsonObject().get("validTo").getAsLong()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user as the app reads it: no password or server bookkeeping, with the session's token. */
    private static JsonObject userJson(JsonObject user, String token) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("activated");
        o.remove("favorites");
        o.addProperty("authToken", token);
        return o;
    }

    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, str(user, "email").toLowerCase(Locale.ROOT));
        return userJson(user, token);
    }

    private JsonObject newUser(JsonObject request, boolean activated) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"email", "firstName", "lastName", "photoUrl", "provider"}) {
            user.addProperty(key, str(request, key));
        }
        user.addProperty("signupDate", System.currentTimeMillis());
        user.addProperty("activated", activated);
        user.add("favorites", new JsonArray());
        JsonObject premium = new JsonObject();
        premium.add("subscriptions", new JsonArray());
        user.add("premium", premium);
        users.put(str(request, "email").toLowerCase(Locale.ROOT), user);
        return user;
    }

    private JsonObject socialLogin(JsonObject request) {
        if (str(request, "email").isEmpty() || str(request, "accessToken").isEmpty() || str(request, "provider").isEmpty()) {
            throw new Fail(401, "Social sign-in refused");
        }
        JsonObject user = users.get(str(request, "email").toLowerCase(Locale.ROOT));
        if (user == null) {
            user = newUser(request, true);
        }
        user.addProperty("provider", str(request, "provider"));
        user.addProperty("activated", true);
        return signIn(user);
    }

    private JsonObject signup(JsonObject request) {
        String email = str(request, "email").toLowerCase(Locale.ROOT);
        if (!email.contains("@") || str(request, "password").isEmpty()) {
            throw new Fail(400, "An e-mail address and a password are required");
        } else if (users.containsKey(email)) {
            throw new Fail(409, "This e-mail address is already registered");
        }
        JsonObject user = newUser(request, false);
        user.addProperty("password", str(request, "password"));
        String token = UUID.randomUUID().toString().replace("-", "");
        activations.put(token, email);
        System.out.println("Activation token for " + email + ": " + token);
        JsonObject o = new JsonObject();
        o.addProperty("successful", true);
        o.addProperty("message", "Check your e-mail to activate your account");
        return o;
    }

    /** The trial is granted once per user, and only to one who never had a subscription. */
    private JsonObject tryPremium(JsonObject user) {
        JsonArray subscriptions = user.getAsJsonObject("premium").getAsJsonArray("subscriptions");
        JsonObject o = new JsonObject();
        if (subscriptions.isEmpty()) {
            JsonObject trial = new JsonObject();
            long now = System.currentTimeMillis();
            trial.addProperty("trial", true);
            trial.addProperty("validFrom", now);
            trial.addProperty("validTo", now + data.get("trialDays").getAsLong() * DAY);
            subscriptions.add(trial);
            o.addProperty("status", "OK");
        } else {
            o.addProperty("status", "TRIAL_USED");
        }
        return o;
    }
}
