// Part of the stand-in for the vendor platform API (see PlatformServer).
package stubs.platform;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** the parameters of a platform API request: query, url-encoded form or multipart form (part of the stand-in) */
final class Request {

    final Map<String, List<String>> params = new LinkedHashMap<>();
    /** number of file parts of a multipart request */
    int fileCount;
    /** host:port the app called, for the URLs the server hands out */
    String host;
    Platform.User user;

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            request.parseForm(query);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            request.parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()));
        } else {
            request.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    private void parseForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).trim();
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (headers.contains("filename=\"")) {
                if (!content.isEmpty()) {
                    fileCount++;
                }
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                params.computeIfAbsent(name.trim(), k -> new ArrayList<>()).add(value);
            }
        }
    }

    /** the first value, null when absent or empty */
    String get(String name) {
        List<String> values = params.get(name);
        return values == null || values.get(0).isEmpty() ? null : values.get(0);
    }

    String required(String name) throws ApiError {
        String value = get(name);
        if (value == null) {
            throw ApiError.missing(name);
        }
        return value;
    }

    int getInt(String name, int defaultValue) {
        try {
            return get(name) == null ? defaultValue : Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    Double getDouble(String name) {
        try {
            return get(name) == null ? null : Double.valueOf(get(name).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<String> all(String name) {
        return params.getOrDefault(name, Collections.emptyList());
    }

    /** the page of a list given by n_offset / n_limit (no limit or 0: the rest) */
    <T> List<T> page(List<T> list) {
        int offset = Math.min(Math.max(getInt("n_offset", 0), 0), list.size());
        int limit = getInt("n_limit", 0);
        int end = limit > 0 ? Math.min(list.size(), offset + limit) : list.size();
        return list.subList(offset, end);
    }
}
