/*
 * Stand-in for the Google Calendar API v3 (an outside service the event list and the garbage calendar read), default
 * port 18084; see README, "Stand-ins". GET /calendar/v3/calendars/{calendarId}/events?key=...&timeMin=...: the events
 * of that calendar in stubs/data/googlecalendar/events.json that end after timeMin, earliest first, as {"items":
 * [...]}; without a key 403, an unknown calendar 404 (Google's error JSON).
 */
package stubs.googlecalendar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GoogleCalendarServer {

    public static final int DEFAULT_PORT = 18084;
    private static final String PATH = "/calendar/v3/calendars/";
    private static final ZoneId JST = ZoneId.of("Asia/Tokyo");

    private final JsonObject calendars;

    private GoogleCalendarServer(JsonObject calendars) {
        this.calendars = calendars;
    }

    public static HttpServer start(int port) {
        try {
            GoogleCalendarServer stub = new GoogleCalendarServer(JsonParser.parseString(
                    Files.readString(Path.of("stubs/data/googlecalendar/events.json"))).getAsJsonObject());
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext(PATH, stub::handle);
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("google calendar stand-in: " + e, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String[] path = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
            // Any key value, even an empty one, passes this check; the real Calendar API validates
            // the key and rejects one it does not know.
            if (query.get("key") == null) {
                send(exchange, 403, error(403, "The request is missing a valid API key."));
                return;
            }
            if (path.length != 2 || !"events".equals(path[1]) || !calendars.has(path[0])) {
                send(exchange, 404, error(404, "Not Found"));
                return;
            }
            // Only key and timeMin are read here; timeMax, maxResults, orderBy, singleEvents and
            // pageToken are ignored, unlike the real API, and every match comes back on one page
            // sorted by start.
            OffsetDateTime from = query.get("timeMin") == null ? null : OffsetDateTime.parse(query.get("timeMin"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : calendars.getAsJsonArray(path[0])) {
                if (from == null || time(item.getAsJsonObject().getAsJsonObject("end")).isAfter(from)) {
                    items.add(item.getAsJsonObject());
                }
            }
            items.sort(Comparator.comparing(item -> time(item.getAsJsonObject("start"))));
            JsonObject answer = new JsonObject();
            // The answer holds only kind and items, while the real API's events list also carries
            // fields such as summary, timeZone and nextPageToken.
            answer.addProperty("kind", "calendar#events");
            JsonArray list = new JsonArray();
            items.forEach(list::add);
            answer.add("items", list);
            send(exchange, 200, answer.toString());
        }
    }

    /** dateTime (RFC 3339) or the start of the all-day date, in Japan */
    private static OffsetDateTime time(JsonObject time) {
        return time.has("dateTime") ? OffsetDateTime.parse(time.get("dateTime").getAsString())
                : java.time.LocalDate.parse(time.get("date").getAsString()).atStartOfDay(JST).toOffsetDateTime();
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
