/*
 * Checks HashMapEX, a map whose typed getters read stored values back as int, boolean, float,
 * String, nested map or bytes, and fall back to a default when a key is missing or its value can't
 * be read as the asked type. It also covers the constructors that fill a map from JSON text, from
 * another map's getJSON output and from an Intent's extras. Each test builds a map one of these
 * ways and reads it back through the getters.
 */
package jp.co.cyberagent.adtech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// the library stands apart from the app: a plain Application instead of the manifest's MAApplication
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HashMapEXTest {

    @Test
    public void typedGettersFallBackToTheirDefaultsForMissingOrUnreadableValues() {
        HashMapEX map = new HashMapEX();
        map.set("count", 42);
        map.set("word", "abc");
        map.set("yes", true);
        map.set("one", "1");
        map.set("rate", 1.5f);
        // put with null stores the key with no value; the getString and empty checks below treat
        // it the same as a key never set.
        map.put("nothing", null);

        assertEquals(42, map.getInteger("count"));
        assertEquals(7, map.getInteger("missing", 7));
        // "abc" has no integer reading, so the given default 7 comes back; without a default the
        // fallback is 0.
        assertEquals(7, map.getInteger("word", 7));
        assertEquals(0, map.getInteger("word"));

        assertTrue(map.getBoolean("yes"));
        // The string "1" reads as true, while "abc" reads as false.
        assertTrue(map.getBoolean("one"));
        assertFalse(map.getBoolean("word"));
        assertFalse(map.getBoolean("missing"));
        assertTrue(map.getBoolean("missing", true));

        assertEquals(1.5f, map.getFloat("rate"), 0.0001f);
        assertEquals(2.5f, map.getFloat("word", 2.5f), 0f);

        assertEquals("", map.getString("nothing"));
        assertEquals("def", map.getString("missing", "def"));
        assertTrue(map.empty("nothing"));
        assertTrue(map.empty("missing"));
        assertFalse(map.empty("word"));
    }

    @Test
    public void jsonIsReadIntoEntriesAndNestedObjectsComeBackAsHashMapEX() {
        HashMapEX json = new HashMapEX("{\"id\":3,\"name\":\"mos\",\"shop\":{\"code\":\"0012\"}}");
        assertEquals(3, json.getInteger("id"));
        assertTrue(json.isHashMapEX("shop"));
        assertFalse(json.isHashMapEX("name"));
        assertEquals("0012", json.getHashMapEX("shop").getString("code"));
        // Rebuilding from getJSON gives an equal map, nested object included.
        assertEquals(json, new HashMapEX(json.getJSON()));

        HashMapEX outer = new HashMapEX("title", "top");
        outer.set("inner", new HashMapEX("key", "value"));
        assertEquals("value", new HashMapEX(outer.getJSON()).getHashMapEX("inner").getString("key"));

        // A JSON array becomes entries keyed by index as strings, so "b" sits under "1".
        HashMapEX list = new HashMapEX("[\"a\",\"b\"]");
        assertEquals(2, list.size());
        assertEquals("b", list.getString("1"));

        // Text that doesn't parse leaves the map empty rather than throwing.
        assertTrue(new HashMapEX("not json").empty());
    }

    @Test
    public void byteArraysAreStoredAsBase64AndOnlyBase64ReadsBack() {
        byte[] bytes = {0, 1, 2, (byte) 255};
        HashMapEX map = new HashMapEX();
        map.set("data", bytes);
        map.set("text", "%%%");

        assertArrayEquals(bytes, map.getByteArray("data"));
        assertTrue(map.isByteArray("data"));
        assertFalse(map.isByteArray("text"));
        // "%%%" has characters outside the Base64 alphabet, so it gives null.
        assertNull(map.getByteArray("text"));
        assertNull(map.getByteArray("missing"));
    }

    @Test
    public void intentExtrasBecomeEntries() {
        Intent intent = new Intent();
        intent.putExtra("count", 5);
        intent.putExtra("flag", true);
        intent.putExtra("name", "mos");

        HashMapEX map = new HashMapEX(intent);
        assertEquals(5, map.getInteger("count"));
        assertTrue(map.getBoolean("flag"));
        assertEquals("mos", map.getString("name"));
    }
}
