/*
 * Checks the static URL helpers in URIUtil and the path joining in FileUtil against fixed expected
 * strings. It covers encoding per path segment, resolving and relativizing against a base, and
 * reading the parts of a URL that contains characters java.net.URI would reject.
 */
package jp.co.cyberagent.adtech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class URIUtilTest {

    @Test
    public void urlencodeEncodesEachPathSegmentAndKeepsTheSlashes() {
        // A space becomes "+" and "&" becomes "%26", while the slash between segments stays
        // literal. Non-ASCII text turns into its UTF-8 percent escapes.
        assertEquals("photos/my+cat%26dog.jpg", URIUtil.urlencode("photos/my cat&dog.jpg"));
        assertEquals("/%E3%83%A2%E3%82%B9/", URIUtil.urlencode("/モス/"));
    }

    @Test
    public void relativePathsResolveAgainstTheBaseAndBack() {
        assertEquals("http://example.com/a/d.html", URIUtil.resolve("http://example.com/a/b/c.html", "../d.html"));
        // The resolved result comes back decoded, so "%20" in the relative part appears as a plain
        // space.
        assertEquals("http://example.com/a/x y", URIUtil.resolve("http://example.com/a/", "x%20y"));
        assertEquals("b/c.html", URIUtil.relativize("http://example.com/a/", "http://example.com/a/b/c.html"));
        assertEquals("/data/files/html/top.html", FileUtil.join("/data/files", "html/top.html"));
        // The trailing slash on the base is accepted, and "../" climbs out of "files", which gives
        // "/data/b".
        assertEquals("/data/b", FileUtil.join("/data/files/", "../b"));
    }

    @Test
    public void partsOfAUrlAreReadEvenWithCharactersUriRejects() {
        String url = "http://example.com:8080/shop list/{id}?q=1";
        assertEquals("example.com", URIUtil.getHost(url));
        assertEquals(8080, URIUtil.getPort(url));
        assertTrue(URIUtil.hasPort(url));
        assertEquals("/shop list/{id}", URIUtil.getPath(url));
        assertEquals("q=1", URIUtil.getQuery(url));

        // A URL with no explicit port reports -1, not the default port of its scheme.
        assertEquals(-1, URIUtil.getPort("https://example.com/"));
        assertFalse(URIUtil.hasQuery("https://example.com/"));
        assertTrue(URIUtil.isEqualHost("http://example.com/a", "https://example.com/b"));
        assertFalse(URIUtil.isEqualHost("http://example.com/a", "http://example.org/a"));
    }
}
