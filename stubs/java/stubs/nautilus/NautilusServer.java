/* Stand-in: the Nautilus (MA2) platform APIs the app's SDK calls (identify, in-app messages), default port 18083; see README, "Stand-ins". */
package stubs.nautilus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.Json;

/**
 * Stand-in for the Nautilus (MA2) platform APIs that the app's SDK calls: Identify (get_pid, send_manage_code,
 * set_app_attribute, get_contact_code) and Messaging (get_in_app_message), POST {stage}/v1/... with a JSON body.
 * It issues CIDs and PIDs, binds manage codes to PIDs, keeps app attributes, and hands out the in-app messages of
 * stubs/data/nautilus/nautilus.json that are in their date window and whose audience (members only or everyone) the
 * requesting PID belongs to. Requests must carry the app's API key (x-api-key) and shop account app id.
 */
public final class NautilusServer {
    public static final int DEFAULT_PORT = 18083;

    private final String apiKey;
    private final long shopAccountAppId;
    private final List<Map<String, Object>> inAppMessages;

    private final AtomicInteger sequence = new AtomicInteger();
    /** CID -> the anonymous PID issued with it */
    private final Map<String, String> anonymousPidByCid = new HashMap<>();
    /** PID -> CID of the device it was issued to */
    private final Map<String, String> cidByPid = new HashMap<>();
    /** manage code -> PID of the member */
    private final Map<String, String> pidByManageCode = new HashMap<>();
    /** PID -> manage code sent for it */
    private final Map<String, String> manageCodeByPid = new HashMap<>();
    /** PID -> last app attributes */
    private final Map<String, Map<String, Object>> attributesByPid = new HashMap<>();
    /** CID -> contact code */
    private final Map<String, String> contactCodeByCid = new HashMap<>();

    @SuppressWarnings("unchecked")
    private NautilusServer(Map<String, Object> data) {
        apiKey = (String) data.get("api_key");
        shopAccountAppId = ((Number) data.get("shop_account_app_id")).longValue();
        inAppMessages = (List<Map<String, Object>>) data.get("in_app_messages");
    }

    public static HttpServer start(int port) {
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) Json.parse(
                    new String(Files.readAllBytes(dataFile()), StandardCharsets.UTF_8));
            NautilusServer state = new NautilusServer(data);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", state::handle);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Nautilus stand-in on http://localhost:" + (args.length > 0 ? args[0] : DEFAULT_PORT) + "/");
    }

    private static Path dataFile() {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path file = dir.resolve("stubs/data/nautilus/nautilus.json");
            if (Files.exists(file)) return file;
        }
        throw new IllegalStateException("stubs/data/nautilus/nautilus.json not found");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod()) || !path.matches("/[a-z]+/v1/(identify|messaging)/[a-z_]+")) {
                send(exchange, 404, error("404", "not found: " + path));
                return;
            }
            if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                send(exchange, 401, error("906", "invalid api key"));
                return;
            }
            Map<String, Object> request;
            try (InputStream in = exchange.getRequestBody()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> body = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                request = body;
            }
            Object appId = request.get("n_shop_account_app_id");
            if (!(appId instanceof Number) || ((Number) appId).longValue() != shopAccountAppId) {
                send(exchange, 400, error("101", "unknown shop account app id: " + appId));
                return;
            }
            Object response;
            synchronized (this) {
                response = answer(path.substring(path.indexOf("/v1/") + 4), request);
            }
            if (response instanceof String) send(exchange, 400, error("101", (String) response));
            else send(exchange, 200, response);
        } catch (RuntimeException e) {
            send(exchange, 400, error("101", "malformed request: " + e.getMessage()));
        }
    }

    /** The answer to one API call, or the message of a request error (code 101). */
    private Object answer(String api, Map<String, Object> request) {
        String cid = (String) request.get("a_cid");
        String pid = (String) request.get("a_pid");
        Map<String, Object> response = new LinkedHashMap<>();
        switch (api) {
            case "identify/get_pid": {
                String manageCode = (String) request.get("a_manage_code");
                if (cid == null) {
                    cid = issue("C");
                    anonymousPidByCid.put(cid, issue("P"));
                    cidByPid.put(anonymousPidByCid.get(cid), cid);
                } else if (!anonymousPidByCid.containsKey(cid)) {
                    return "unknown cid: " + cid;
                }
                String issued = anonymousPidByCid.get(cid);
                if (manageCode != null) {
                    issued = pidByManageCode.computeIfAbsent(manageCode, code -> issue("P"));
                    cidByPid.put(issued, cid);
                }
                response.put("a_pid", issued);
                response.put("a_cid", cid);
                return response;
            }
            case "identify/send_manage_code": {
                String manageCode = (String) request.get("a_manage_code");
                if (!isDevicePid(cid, pid)) return "unknown pid: " + pid;
                if (manageCode == null || manageCode.isEmpty()) return "no manage code";
                String owner = pidByManageCode.putIfAbsent(manageCode, pid);
                if (owner != null && !owner.equals(pid)) return "manage code belongs to another pid";
                manageCodeByPid.put(pid, manageCode);
                response.put("a_pid", pid);
                response.put("a_manage_code", manageCode);
                return response;
            }
            case "identify/set_app_attribute": {
                if (!isDevicePid(cid, pid)) return "unknown pid: " + pid;
                attributesByPid.put(pid, request);
                response.put("a_pid", pid);
                return response;
            }
            case "identify/get_contact_code": {
                if (!anonymousPidByCid.containsKey(cid)) return "unknown cid: " + cid;
                response.put("a_contact_code", contactCodeByCid.computeIfAbsent(cid, c -> String.format("%08d", sequence.incrementAndGet())));
                return response;
            }
            case "messaging/get_in_app_message": {
                if (!isDevicePid(cid, pid)) return "unknown pid: " + pid;
                boolean member = manageCodeByPid.containsKey(pid);
                OffsetDateTime now = OffsetDateTime.now();
                List<Object> messages = new ArrayList<>();
                for (Map<String, Object> message : inAppMessages) {
                    if (Boolean.TRUE.equals(message.get("b_member_only")) && !member) continue;
                    if (after(message.get("a_start_date"), now) || !after(message.getOrDefault("a_end_date", "9999-12-31T23:59:59Z"), now)) continue;
                    Map<String, Object> copy = new LinkedHashMap<>(message);
                    copy.remove("b_member_only");
                    messages.add(copy);
                }
                response.put("o_in_app_message_list", messages);
                return response;
            }
            default:
                return "unknown api: " + api;
        }
    }

    private boolean isDevicePid(String cid, String pid) {
        return pid != null && cid != null && cid.equals(cidByPid.get(pid));
    }

    private static boolean after(Object dateTime, OffsetDateTime now) {
        return dateTime != null && OffsetDateTime.parse((String) dateTime).isAfter(now);
    }

    private String issue(String prefix) {
        return prefix + String.format("%010d", sequence.incrementAndGet());
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("date", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        error.put("error_msg", message);
        error.put("error_code", code);
        return error;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
