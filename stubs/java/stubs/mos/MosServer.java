package stubs.mos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import stubs.Json;

/**
 * Stand-in for the MOS card member API (IMJ) that the app's MosApi calls (R.string.mos_api_imj_endpoint), and for the
 * MOS/NOS web pages and d-Connect page the app opens in its WebView. JDK only; default port 18082.
 * <p>
 * Members (mail + password), login tokens (they expire after tokenLifetimeSeconds and end at logout), MOS cards (number,
 * PIN, balances, points, rank, history) and the favourite menus come from stubs/data/mos/mos.json; every answer is
 * computed from that state, which the calls change (a transfer moves balance, a delete unlinks the card, ...).
 * Every API is a form POST whose field "request" (with the quotes, as MosApiInterface names it) holds a JSON object;
 * the answer is {"response":{"result":"OK"|"NG","errorCode":..,"errorMessage":..,...}}. PINs travel encrypted as
 * MosAesUtil does (AES-128/CBC, key and IV from SHA-256 of the card number). Member registration mails a pass code:
 * GET /mailbox?to=&lt;mail&gt; shows the last mail sent to an address.
 * <p>
 * Error codes: 10 wrong mail/password, 11 mail already a member, 12 wrong pass code, 13 invalid input, 14 token invalid
 * or expired, 20 already logged out, 21 unsubscribed member, 23 card not registered (to this member), 25 card already
 * registered / digital card already issued, 30 wrong card number or PIN, 40 not enough balance or points, 41 transfer
 * over the deposit limit, 99 system error (bad request), 504 card not yet issued (activated).
 */
public final class MosServer {
    public static final int DEFAULT_PORT = 18082;
    private static final Path DATA = Path.of("stubs/data/mos/mos.json");
    private static final String REQUEST_FIELD = "\"request\"";

    private final long tokenLifetimeSeconds;
    private final long valueDepositMax;
    private final long pointDepositMax;
    private long nextCardSerial;
    private final List<Map<String, Object>> favoriteMenuList;
    private final List<Map<String, Object>> members;
    private final List<Map<String, Object>> cards;
    /** appToken → token (memberId, issuedAt, active) */
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    /** pass code → member registration waiting for it */
    private final Map<String, Map<String, Object>> pendingMembers = new HashMap<>();
    /** mail address → last mail sent to it */
    private final Map<String, String> mailbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] cardImage;

    /** An API answer with result NG. */
    private static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    @SuppressWarnings("unchecked")
    private MosServer(Map<String, Object> data) {
        tokenLifetimeSeconds = (Long) data.get("tokenLifetimeSeconds");
        valueDepositMax = (Long) data.get("valueDepositMax");
        pointDepositMax = (Long) data.get("pointDepositMax");
        nextCardSerial = (Long) data.get("nextCardSerial");
        favoriteMenuList = (List<Map<String, Object>>) data.get("favoriteMenuList");
        members = (List<Map<String, Object>>) data.get("members");
        cards = (List<Map<String, Object>>) data.get("cards");
        for (Map<String, Object> token : (List<Map<String, Object>>) data.get("tokens")) {
            token.put("active", true);
            tokens.put((String) token.get("appToken"), token);
        }
        cardImage = createCardImage();
    }

    @SuppressWarnings("unchecked")
    public static HttpServer start(int port) {
        try {
            MosServer mos = new MosServer((Map<String, Object>) Json.parse(Files.readString(DATA)));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", mos::handle);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("MOS card API stand-in on http://localhost:" + (args.length > 0 ? args[0] : DEFAULT_PORT));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, Object> response;
                try {
                    response = api(path, request(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host"));
                } catch (ApiError e) {
                    response = ng(e.code, e.getMessage());
                } catch (RuntimeException e) {
                    response = ng("99", "システムエラーが発生しました。");
                }
                if (response == null) {
                    send(exchange, 404, "text/plain", "no such API: " + path);
                } else {
                    send(exchange, 200, "application/json; charset=UTF-8", Json.write(Map.of("response", response)));
                }
            } else if ("/mailbox".equals(path)) {
                String mail = mailbox.get(query(exchange).get("to"));
                send(exchange, mail == null ? 404 : 200, "text/plain; charset=UTF-8", mail == null ? "no mail" : mail);
            } else if ("/img/moscard.png".equals(path)) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, cardImage.length);
                exchange.getResponseBody().write(cardImage);
            } else if ("/dconnect/auth".equals(path)) {
                // d-Connect のログインは承認済みとしてアプリの結果URLへ戻す
                exchange.getResponseHeaders().set("Location", "/dconnect/result?result=ok");
                exchange.sendResponseHeaders(302, -1);
            } else if (path.startsWith("/mos/") || path.startsWith("/nos/") || path.startsWith("/dconnect/")) {
                send(exchange, 200, "text/html; charset=UTF-8", "<html><head><title>" + path + "</title></head><body><h1>"
                        + path + "</h1></body></html>");
            } else {
                send(exchange, 404, "text/plain", "not found: " + path);
            }
        }
    }

    /** The JSON of the form field "request"; a missing field or bad JSON is a system error. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> request(HttpExchange exchange) throws IOException {
        Map<String, String> form = decodeForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        try {
            return (Map<String, Object>) Json.parse(form.get(REQUEST_FIELD));
        } catch (RuntimeException e) {
            throw new ApiError("99", "リクエストが正しくありません。");
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return query == null ? Map.of() : decodeForm(query);
    }

    private static Map<String, String> decodeForm(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> api(String path, Map<String, Object> req, String base) {
        switch (path) {
            case "/login": return login(req);
            case "/logout": return logout(req);
            case "/get_token_info": member(req); return ok();
            case "/register_member_v02": return registerMember(req);
            case "/register_member_pwd_v02": return registerMemberPassCode(req);
            case "/find_moscard_info": return findMoscardInfo(req, base);
            case "/find_moscard": return findMoscard(req);
            case "/get_card_info": return getCardInfo(req, base);
            case "/get_moscard_history": return getMoscardHistory(req);
            case "/get_favorite_menu_list": return with(ok(), "favoriteMenuList", favoriteMenuList);
            case "/regist_moscard": return registMoscard(req, base);
            case "/issue_moscard": return issueMoscard(req, base);
            case "/delete_moscard": return deleteMoscard(req);
            case "/change_main_moscard": return changeMainMoscard(req);
            case "/transfer_balance": return transferBalance(req);
            default: return null;
        }
    }

    // ---- members and tokens ----

    private Map<String, Object> login(Map<String, Object> req) {
        Map<String, Object> member = members.stream()
                .filter(m -> m.get("mail").equals(req.get("loginId")) && m.get("password").equals(req.get("password")))
                .findFirst().orElseThrow(() -> new ApiError("10", "メールアドレスまたはパスワードが正しくありません。"));
        if (Boolean.TRUE.equals(member.get("unsubscribed"))) {
            throw new ApiError("21", "退会済みの会員です。");
        }
        return with(with(ok(), "appToken", issueToken(member)), "memberId", member.get("memberId"));
    }

    private String issueToken(Map<String, Object> member) {
        String appToken = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> token = new HashMap<>();
        token.put("appToken", appToken);
        token.put("memberId", member.get("memberId"));
        token.put("issuedAt", Instant.now().toString());
        token.put("active", true);
        tokens.put(appToken, token);
        return appToken;
    }

    private boolean isValid(Map<String, Object> token) {
        return token != null && Boolean.TRUE.equals(token.get("active"))
                && Instant.parse((String) token.get("issuedAt")).plusSeconds(tokenLifetimeSeconds).isAfter(Instant.now());
    }

    private Map<String, Object> logout(Map<String, Object> req) {
        Map<String, Object> token = tokens.get(req.get("appToken"));
        if (!isValid(token)) {
            throw new ApiError("20", "ログアウトしています。");
        }
        token.put("active", false);
        return ok();
    }

    /** The member of the request's appToken. */
    private Map<String, Object> member(Map<String, Object> req) {
        Map<String, Object> token = tokens.get(req.get("appToken"));
        if (!isValid(token)) {
            throw new ApiError("14", "ログインの有効期限が切れました。再度ログインしてください。");
        }
        Map<String, Object> member = find(members, "memberId", token.get("memberId"), null);
        if (Boolean.TRUE.equals(member.get("unsubscribed"))) {
            throw new ApiError("21", "退会済みの会員です。");
        }
        return member;
    }

    private Map<String, Object> registerMember(Map<String, Object> req) {
        String mail = str(req, "addr");
        if (!mail.contains("@") || str(req, "password").isEmpty()) {
            throw new ApiError("13", "メールアドレスとパスワードを正しく入力してください。");
        }
        if (members.stream().anyMatch(m -> m.get("mail").equals(mail) && !Boolean.TRUE.equals(m.get("unsubscribed")))) {
            throw new ApiError("11", "このメールアドレスは既に会員登録されています。");
        }
        String passCode = String.format("%06d", random.nextInt(1_000_000));
        Map<String, Object> pending = new LinkedHashMap<>(req);
        pendingMembers.values().removeIf(p -> mail.equals(p.get("addr")));
        pendingMembers.put(passCode, pending);
        mailbox.put(mail, "会員登録の認証コード: " + passCode);
        return ok();
    }

    private Map<String, Object> registerMemberPassCode(Map<String, Object> req) {
        Map<String, Object> pending = pendingMembers.get(str(req, "passcode"));
        if (pending == null || !str(pending, "birthday").equals(str(req, "birthday")) || !str(pending, "cid").equals(str(req, "cid"))) {
            throw new ApiError("12", "認証コードが正しくありません。");
        }
        pendingMembers.remove(str(req, "passcode"));
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("memberId", String.format("M%04d", members.size() + 1));
        member.put("mail", pending.get("addr"));
        member.put("password", pending.get("password"));
        member.put("nickName", str(pending, "familyName"));
        member.put("birthday", str(pending, "birthday"));
        member.put("sex", str(pending, "sex"));
        member.put("prefectures", str(pending, "pref"));
        member.put("favoriteMenu", "");
        member.put("nosFlag", "0");
        member.put("unsubscribed", false);
        member.put("mainCard", "");
        members.add(member);
        return with(with(ok(), "appToken", issueToken(member)), "memberId", member.get("memberId"));
    }

    // ---- cards ----

    private Map<String, Object> findMoscardInfo(Map<String, Object> req, String base) {
        Map<String, Object> member = member(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : cardsOf(member)) {
            if (req.get("cardNumber") == null || card.get("cardNumber").equals(req.get("cardNumber"))) {
                Map<String, Object> info = balances(card, base);
                info.put("mainCardFlag", card.get("cardNumber").equals(member.get("mainCard")) ? 1 : 0);
                info.put("cardName", card.get("cardName"));
                info.put("cardNumber", card.get("cardNumber"));
                info.put("pinCode", encryptPin((String) card.get("cardNumber"), (String) card.get("pinCode")));
                list.add(info);
            }
        }
        Map<String, Object> res = ok();
        res.put("nickName", member.get("nickName"));
        res.put("prefectures", member.get("prefectures"));
        res.put("favoriteMenu", member.get("favoriteMenu"));
        res.put("nosFlag", member.get("nosFlag"));
        res.put("moscardInfo", list);
        return res;
    }

    private Map<String, Object> findMoscard(Map<String, Object> req) {
        Map<String, Object> member = member(req);
        Map<String, Object> card = cards.stream().filter(c -> c.get("cardNumber").equals(req.get("cardNumber"))).findFirst()
                .orElseThrow(() -> new ApiError("23", "カードが登録されていません。"));
        boolean linked = member.get("memberId").equals(card.get("memberId"));
        return with(with(ok(), "cardStatus", linked ? "1" : "0"), "moscardId", linked ? "MC" + card.get("cardNumber") : "");
    }

    private Map<String, Object> getCardInfo(Map<String, Object> req, String base) {
        Map<String, Object> card = cardWithPin(req);
        Map<String, Object> res = ok();
        res.putAll(balances(card, base));
        res.put("moscardRank", card.get("moscardRank"));
        int rank = Integer.parseInt((String) card.get("moscardRank"));
        res.put("nextMoscardRank", String.valueOf(Math.min(rank + 1, 3)));
        res.put("isMaxRank", card.get("isMaxRank"));
        res.put("isKeepRank", card.get("isKeepRank"));
        res.put("payCount", card.get("payCount"));
        res.put("payAmount", card.get("payAmount"));
        res.put("endDatetime", card.get("endDatetime"));
        return notIssued(card, res);
    }

    /** A card not yet issued answers NG 504 with its data (the app shows and saves it). */
    private static Map<String, Object> notIssued(Map<String, Object> card, Map<String, Object> res) {
        if (!Boolean.TRUE.equals(card.get("activated"))) {
            res.putAll(ng("504", "このカードはまだ発行されていません。"));
        }
        return res;
    }

    private Map<String, Object> getMoscardHistory(Map<String, Object> req) {
        Map<String, Object> card = memberCard(member(req), req.get("cardNumber"));
        @SuppressWarnings("unchecked")
        List<Object> history = (List<Object>) card.get("history");
        int offset = Math.max(1, num(req, "offset").intValue());
        int from = Math.min(offset - 1, history.size());
        int to = Math.min(from + num(req, "limit").intValue(), history.size());
        return with(ok(), "cardHistoryList", new ArrayList<>(history.subList(from, to)));
    }

    private Map<String, Object> registMoscard(Map<String, Object> req, String base) {
        Map<String, Object> member = member(req);
        Map<String, Object> card = cardWithPin(req);
        if (!str(card, "memberId").isEmpty()) {
            throw new ApiError("25", "このカードは既に登録されています。");
        }
        link(member, card, req);
        return notIssued(card, with(ok(), "moscardImgUrl", base + "/img/moscard.png"));
    }

    private Map<String, Object> issueMoscard(Map<String, Object> req, String base) {
        Map<String, Object> member = member(req);
        if (cardsOf(member).stream().anyMatch(c -> Boolean.TRUE.equals(c.get("digital")))) {
            throw new ApiError("25", "デジタルMOSカードは発行済みです。");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardNumber", String.format("8506%012d", nextCardSerial++));
        card.put("pinCode", String.format("%06d", random.nextInt(1_000_000)));
        card.put("activated", true);
        card.put("digital", true);
        for (String key : new String[]{"balanceBasic", "balanceBonus", "balanceCoupon", "balancePoint"}) {
            card.put(key, 0L);
        }
        for (String key : new String[]{"expireDateBasic", "expireDateBonus", "expireDateCoupon", "expireDatePoint", "endDatetime"}) {
            card.put(key, "");
        }
        card.put("moscardRank", "1");
        card.put("isMaxRank", "false");
        card.put("isKeepRank", "true");
        card.put("payCount", "5");
        card.put("payAmount", "5000");
        card.put("history", new ArrayList<>());
        cards.add(card);
        link(member, card, req);
        Map<String, Object> res = ok();
        res.put("cardNumber", card.get("cardNumber"));
        res.put("pinCode", encryptPin((String) card.get("cardNumber"), (String) card.get("pinCode")));
        res.put("moscardImgUrl", base + "/img/moscard.png");
        return res;
    }

    private void link(Map<String, Object> member, Map<String, Object> card, Map<String, Object> req) {
        card.put("memberId", member.get("memberId"));
        card.put("cardName", str(req, "cardName"));
        if (!str(req, "prefectures").isEmpty()) member.put("prefectures", str(req, "prefectures"));
        if (!str(req, "favoriteMenu").isEmpty()) member.put("favoriteMenu", str(req, "favoriteMenu"));
        if (str(member, "mainCard").isEmpty()) member.put("mainCard", card.get("cardNumber"));
    }

    private Map<String, Object> deleteMoscard(Map<String, Object> req) {
        Map<String, Object> member = member(req);
        Map<String, Object> card = memberCard(member, req.get("cardNumber"));
        card.put("memberId", "");
        card.put("cardName", "");
        if (card.get("cardNumber").equals(member.get("mainCard"))) {
            List<Map<String, Object>> rest = cardsOf(member);
            member.put("mainCard", rest.isEmpty() ? "" : rest.get(0).get("cardNumber"));
        }
        return ok();
    }

    private Map<String, Object> changeMainMoscard(Map<String, Object> req) {
        Map<String, Object> member = member(req);
        member.put("mainCard", memberCard(member, req.get("cardNumber")).get("cardNumber"));
        return ok();
    }

    private Map<String, Object> transferBalance(Map<String, Object> req) {
        Map<String, Object> member = member(req);
        Map<String, Object> from = memberCard(member, req.get("cardNumberFrom"));
        Map<String, Object> to = memberCard(member, req.get("cardNumberTo"));
        long amount = num(req, "amount").longValue();
        long point = num(req, "point").longValue();
        if (from == to || amount < 0 || point < 0) {
            throw new ApiError("41", "移行元と移行先、移行する残高・ポイントを確認してください。");
        }
        if (amount > total(from) || point > (Long) from.get("balancePoint")) {
            throw new ApiError("40", "移行元カードの残高またはポイントが足りません。");
        }
        if (total(to) + amount > valueDepositMax || (Long) to.get("balancePoint") + point > pointDepositMax) {
            throw new ApiError("41", "移行先カードの残高またはポイントの上限を超えます。");
        }
        long rest = amount;
        for (String key : new String[]{"balanceBasic", "balanceBonus", "balanceCoupon"}) {
            long take = Math.min(rest, (Long) from.get(key));
            from.put(key, (Long) from.get(key) - take);
            rest -= take;
        }
        to.put("balanceBasic", (Long) to.get("balanceBasic") + amount);
        from.put("balancePoint", (Long) from.get("balancePoint") - point);
        to.put("balancePoint", (Long) to.get("balancePoint") + point);
        record(from, "移行", "残高移行(出)", "バリュー", amount);
        record(to, "チャージ", "残高移行(入)", "バリュー", amount);
        record(from, "利用", "ポイント移行(出)", "ポイント", point);
        record(to, "付与", "ポイント移行(入)", "ポイント", point);
        return ok();
    }

    @SuppressWarnings("unchecked")
    private static void record(Map<String, Object> card, String reqClass, String reqClassExp, String dealType, long value) {
        if (value == 0) return;
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("reqClass", reqClass);
        entry.put("reqClassExp", reqClassExp);
        entry.put("dealType", dealType);
        entry.put("dealValue", String.valueOf(value));
        entry.put("shopName", "MOSアプリ");
        entry.put("regDate", ZonedDateTime.now(ZoneId.of("Asia/Tokyo")).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")));
        ((List<Object>) card.get("history")).add(0, entry);
    }

    /** The card of the request's number and (encrypted) PIN. */
    private Map<String, Object> cardWithPin(Map<String, Object> req) {
        String number = str(req, "cardNumber");
        Map<String, Object> card = find(cards, "cardNumber", number, null);
        if (card == null || !card.get("pinCode").equals(decryptPin(number, str(req, "pinCode")))) {
            throw new ApiError("30", "カード番号またはPINが正しくありません。");
        }
        return card;
    }

    private Map<String, Object> memberCard(Map<String, Object> member, Object cardNumber) {
        return cardsOf(member).stream().filter(c -> c.get("cardNumber").equals(cardNumber)).findFirst()
                .orElseThrow(() -> new ApiError("23", "このカードは会員に登録されていません。"));
    }

    private List<Map<String, Object>> cardsOf(Map<String, Object> member) {
        return cards.stream().filter(c -> member.get("memberId").equals(c.get("memberId"))).toList();
    }

    private Map<String, Object> balances(Map<String, Object> card, String base) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("balanceTotal", String.valueOf(total(card)));
        for (String key : new String[]{"balanceBasic", "balanceBonus", "balanceCoupon", "balancePoint", "expireDateBasic",
                "expireDateBonus", "expireDateCoupon", "expireDatePoint"}) {
            res.put(key, String.valueOf(card.get(key)));
        }
        res.put("valueDepositMax", String.valueOf(valueDepositMax));
        res.put("pointDepositMax", String.valueOf(pointDepositMax));
        res.put("moscardImgUrl", base + "/img/moscard.png");
        return res;
    }

    private static long total(Map<String, Object> card) {
        return (Long) card.get("balanceBasic") + (Long) card.get("balanceBonus") + (Long) card.get("balanceCoupon");
    }

    // ---- helpers ----

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value, Map<String, Object> otherwise) {
        return list.stream().filter(m -> m.get(key).equals(value)).findFirst().orElse(otherwise);
    }

    private static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    private static Number num(Map<String, Object> req, String key) {
        Object value = req.get(key);
        if (value instanceof Number number) return number;
        throw new ApiError("99", "リクエストが正しくありません。");
    }

    private static Map<String, Object> ok() {
        return with(new LinkedHashMap<>(), "result", "OK");
    }

    private static Map<String, Object> ng(String code, String message) {
        Map<String, Object> res = with(new LinkedHashMap<>(), "result", "NG");
        res.put("errorCode", code);
        res.put("errorMessage", message);
        return res;
    }

    private static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }

    /** The PIN cipher of the app's MosAesUtil: AES-128/CBC, key and IV from SHA-256 of the card number. */
    private static Cipher cipher(int mode, String cardNumber) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(cardNumber.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }

    private static String encryptPin(String cardNumber, String pin) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, cardNumber).doFinal(pin.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decryptPin(String cardNumber, String encrypted) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, cardNumber).doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The card face the app downloads (moscardImgUrl). */
    private static byte[] createCardImage() {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x00873C));
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.WHITE);
        g.fillRect(0, 140, 320, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
