// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/** the data and the state of the platform API stand-in: settings, data items, members (by install id), counters */
final class Platform {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final ZoneId JST = ZoneId.of("Asia/Tokyo");

    final Map<String, String> settings = new HashMap<>();
    private final Element root;
    private final Map<String, User> users = new HashMap<>();
    /** counters by name ("download:101", "d_count:1001", "view_cm:901", ...) */
    private final Map<String, Integer> counters = new HashMap<>();
    private int sequence;

    /** a member of the app, known by the install id the server gave it */
    static final class User {
        String installId;
        final int number;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final Set<String> favoriteShops = new LinkedHashSet<>();
        String registCode;
        Double lat;
        Double lon;
        /** common coupon id -> its download */
        final Map<String, Download> downloads = new LinkedHashMap<>();
        /** common coupon id -> exchange id of the prize exchange that gave it (coupon types 5 and 6) */
        final Map<String, String> prizeCoupons = new LinkedHashMap<>();
        final Set<String> openedPushes = new HashSet<>();
        final Map<String, Integer> commercialViews = new HashMap<>();
        int checkIns;
        final Map<String, Integer> stamps = new HashMap<>();
        final Map<String, Set<String>> rallyCheckPoints = new HashMap<>();
        final Map<String, Integer> prizeExchanges = new HashMap<>();
        final List<PointEntry> points = new ArrayList<>();

        User(String installId, int number) {
            this.installId = installId;
            this.number = number;
        }
    }

    static final class Download {
        final String downloadId;
        String exchangeId;

        Download(String downloadId) {
            this.downloadId = downloadId;
        }
    }

    /** a line of the point history; a gain (type 0) expires at expire */
    static final class PointEntry {
        final String date;
        final int type;
        final String target;
        final int count;
        final String expire;
        boolean expired;

        PointEntry(String date, int type, String target, int count, String expire) {
            this.date = date;
            this.type = type;
            this.target = target;
            this.count = count;
            this.expire = expire;
        }
    }

    private Platform(Element root) {
        this.root = root;
        NamedNodeMap attributes = section("settings").getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            settings.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
    }

    static Platform load(Path dataFile) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            Document document = factory.newDocumentBuilder().parse(dataFile.toFile());
            return new Platform(document.getDocumentElement());
        } catch (Exception e) {
            throw new IOException("cannot read " + dataFile + ": " + e, e);
        }
    }

    // ---- data

    Element section(String name) {
        return children(root, name).get(0);
    }

    /** the items of a section of the data file, e.g. items("shops") */
    List<Element> items(String section) {
        return children(section(section), null);
    }

    Element item(String section, String idTag, String id) {
        for (Element item : items(section)) {
            if (id != null && id.equals(text(item, idTag))) {
                return item;
            }
        }
        return null;
    }

    /** the child elements (with the tag, or all for null) */
    static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (tag == null || tag.equals(node.getNodeName()))) {
                list.add((Element) node);
            }
        }
        return list;
    }

    /** the text of the first child element with the tag, null if there is none */
    static String text(Element item, String tag) {
        List<Element> list = children(item, tag);
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    static int number(Element item, String tag) {
        String text = text(item, tag);
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /** an attribute of an item, null if it has none */
    static String attr(Element item, String name) {
        return item.hasAttribute(name) ? item.getAttribute(name) : null;
    }

    // ---- time

    static String now() {
        return LocalDateTime.now(JST).format(DATE);
    }

    static String later(int days) {
        return LocalDateTime.now(JST).plusDays(days).format(DATE);
    }

    /** whether now is between from and to (yyyyMMddHHmmss or yyyyMMddHHmm; empty: open) */
    static boolean inTerm(String from, String to) {
        String now = now();
        return (from == null || from.isEmpty() || pad(from, "00").compareTo(now) <= 0)
                && (to == null || to.isEmpty() || pad(to, "59").compareTo(now) >= 0);
    }

    private static String pad(String date, String seconds) {
        return date.length() == 12 ? date + seconds : date;
    }

    // ---- state

    User user(String installId) {
        if (installId == null) {
            installId = newInstallId();
        }
        return users.computeIfAbsent(installId, id -> new User(id, users.size() + 1));
    }

    String newInstallId() {
        return String.format("IID%08d", next());
    }

    /** moves a member to a new install id */
    void rename(User user, String newInstallId) {
        users.remove(user.installId);
        user.installId = newInstallId;
        users.put(newInstallId, user);
    }

    int next() {
        return ++sequence;
    }

    int count(String name) {
        return counters.getOrDefault(name, 0);
    }

    void increment(String name) {
        counters.merge(name, 1, Integer::sum);
    }

    void checkMaintenance() throws ApiError {
        if (Boolean.parseBoolean(settings.get("maintenance"))) {
            throw new ApiError(ApiError.UNDER_MAINTENANCE, settings.get("maintenance_message"));
        }
    }

    // ---- common resources (html.zip, ModuleSetting.xml, Literal.xml of the settings' resource_dir)

    static final String[][] RESOURCES = {
            {"zip_file", "html.zip"}, {"setting", "ModuleSetting.xml"}, {"literal", "Literal.xml"}};

    Path resourceFile(String name) {
        for (String[] resource : RESOURCES) {
            if (resource[1].equals(name)) {
                return Path.of(settings.get("resource_dir"), name);
            }
        }
        return null;
    }

    /** the version written in a resource file (version.txt of html.zip, the *_SETTING_VERSION element of the XML) */
    String resourceVersion(String name) {
        Path file = resourceFile(name);
        if (file == null || !Files.isRegularFile(file)) {
            return null;
        }
        try {
            if (name.endsWith(".zip")) {
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(file))) {
                    for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                        if (entry.getName().endsWith("version.txt")) {
                            return new String(zip.readAllBytes(), StandardCharsets.UTF_8).trim();
                        }
                    }
                }
                return null;
            }
            try (InputStream in = Files.newInputStream(file)) {
                Matcher matcher = Pattern.compile("<(MODULE|LITERAL)_SETTING_VERSION>([^<]*)<")
                        .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return matcher.find() ? matcher.group(2).trim() : null;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
