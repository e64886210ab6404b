/*
 * Stand-in for the vendor platform API (the imanara "MA BaaS" platformapi), which cannot be had here.
 * POST /platformapi with the form field act (or ?act= for the multipart upload_receipt) and the common parameters
 * of MaBaasApi; it answers every act of both MaBaasApi interfaces and of IfApiName, in the XML the app's result
 * classes parse (<info stat="ok|ng">...</info>; new_shop_list and get_shop_search_tag_list in JSON), computed from
 * the request, its data file (stubs/data/platform/platform.xml) and the state the requests change (per install id).
 * GET /platformapi/resource/<file> serves the common resources get_common_resource offers.
 * GET /img/<file> serves the images the data file names: one solid colour each, a pale one for a stamp not yet had.
 * POST /stub/settings (form fields of <settings> in the data file, e.g. latest_version, minimum_version,
 * maintenance, resource_dir) changes the server's settings, for tests.
 * GET /stub/member?install_id= shows what the server holds of a member (push token, opened pushes, the attributes
 * member_info stored), for tests.
 */
package stubs.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.Json;

public final class PlatformServer {

    public static final int DEFAULT_PORT = 18081;

    /** an act answered in XML */
    interface XmlAct {
        void answer(Platform platform, Request request, Xml out) throws ApiError;
    }

    /** an act answered in JSON (the shop MaBaasApi, read with Gson) */
    interface JsonAct {
        void answer(Platform platform, Request request, Map<String, Object> out) throws ApiError;
    }

    private final Platform platform;
    private final Map<String, XmlAct> xmlActs = new HashMap<>();
    private final Map<String, JsonAct> jsonActs = new HashMap<>();

    private PlatformServer(Platform platform) {
        this.platform = platform;
        ShopActs.register(xmlActs, jsonActs);
        CouponActs.register(xmlActs);
        ContentActs.register(xmlActs);
        StampPointActs.register(xmlActs);
    }

    /** starts the stand-in on 127.0.0.1:port with the data of stubs/data/platform/platform.xml */
    public static HttpServer start(int port) {
        try {
            PlatformServer stub = new PlatformServer(Platform.load(Path.of("stubs/data/platform/platform.xml")));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/platformapi", stub::handleApi);
            server.createContext("/img/", PlatformServer::handleImage);
            server.createContext("/stub/settings", stub::handleSettings);
            server.createContext("/stub/member", stub::handleMember);
            server.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("platform stand-in: " + e, e);
        }
    }

    public static void main(String[] args) {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("platform API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/platformapi");
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/platformapi/resource/")) {
                serveResource(exchange, path.substring("/platformapi/resource/".length()));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            Request request = Request.read(exchange);
            String act = request.get("act");
            synchronized (platform) {
                if (jsonActs.containsKey(act)) {
                    send(exchange, 200, "application/json; charset=UTF-8", answerJson(act, request));
                } else {
                    send(exchange, 200, "text/xml; charset=UTF-8", answerXml(act, request));
                }
            }
        }
    }

    private static void handleImage(HttpExchange exchange) throws IOException {
        try (exchange) {
            String name = exchange.getRequestURI().getPath().substring("/img/".length());
            BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, name.contains("before") ? 0.1f : 0.45f, 0.9f));
            g.fillRect(0, 0, 160, 120);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
        }
    }

    private String answerXml(String act, Request request) {
        Xml body = new Xml();
        String stat = "ok";
        try {
            platform.checkMaintenance();
            XmlAct handler = xmlActs.get(act);
            if (handler == null) {
                throw new ApiError(ApiError.INVALID_PARAMETER, "不明なAPIです: " + act);
            }
            request.user = platform.user(request.get("a_install_id"));
            handler.answer(platform, request, body);
        } catch (ApiError e) {
            stat = "ng";
            body = new Xml().el("error_code", e.code).el("error_msg", e.getMessage());
        }
        Xml out = new Xml();
        out.raw("<?xml version=\"1.0\" encoding=\"UTF-8\"?><info stat=\"" + stat + "\">");
        if (request.user != null) {
            out.el("install_id", request.user.installId);
        }
        out.el("date", Platform.now());
        out.raw(body.toString());
        out.raw("</info>");
        return out.toString();
    }

    private String answerJson(String act, Request request) {
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        try {
            platform.checkMaintenance();
            request.user = platform.user(request.get("a_install_id"));
            out.put("stat", "ok");
            out.put("install_id", request.user.installId);
            jsonActs.get(act).answer(platform, request, out);
        } catch (ApiError e) {
            out.clear();
            out.put("stat", "ng");
            out.put("error_code", e.code);
            out.put("error_msg", e.getMessage());
        }
        return Json.write(out);
    }

    /** the resource files of the settings' resource_dir (html.zip, ModuleSetting.xml, Literal.xml) */
    private void serveResource(HttpExchange exchange, String name) throws IOException {
        Path file = platform.resourceFile(name);
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such resource: " + name);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".zip") ? "application/zip" : "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handleSettings(HttpExchange exchange) throws IOException {
        try (exchange) {
            Request request = Request.read(exchange);
            synchronized (platform) {
                for (Map.Entry<String, java.util.List<String>> entry : request.params.entrySet()) {
                    platform.settings.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            send(exchange, 200, "text/plain", "ok");
        }
    }

    /** what the server holds of a member: its push token (token_regist), the pushes it opened (open_push_message), its attributes (member_info) */
    private void handleMember(HttpExchange exchange) throws IOException {
        try (exchange) {
            Map<String, Object> out = new java.util.LinkedHashMap<>();
            synchronized (platform) {
                Platform.User user = platform.user(Request.read(exchange).get("install_id"));
                out.put("regist_code", user.registCode);
                out.put("opened_pushes", new java.util.ArrayList<>(new java.util.TreeSet<>(user.openedPushes)));
                out.put("attributes", new java.util.LinkedHashMap<>(user.attributes));
            }
            send(exchange, 200, "application/json; charset=UTF-8", Json.write(out));
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
