/*
 * Checks the string helpers of StringUtil and the FileUtil and MathUtil helpers beside them; as a
 * plain JUnit test it needs no Android runtime.
 */
package jp.co.cyberagent.adtech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void emptyMeansNullOrNothingAndCombinesWithAndOr() {
        assertTrue(StringUtil.empty((String) null));
        assertTrue(StringUtil.empty(""));
        // A space counts as content, so only null and "" are empty.
        assertFalse(StringUtil.empty(" "));
        assertTrue(StringUtil.empty(new String[0]));
        assertTrue(StringUtil.empty((byte[]) null));

        // emptyAND needs every argument empty; emptyOR needs just one.
        assertTrue(StringUtil.emptyAND("", null));
        assertFalse(StringUtil.emptyAND("", "a"));
        assertTrue(StringUtil.emptyOR("a", ""));
        assertFalse(StringUtil.emptyOR("a", "b"));
        assertTrue(StringUtil.emptyOR(new String[] {"x"}, ""));
    }

    @Test
    public void equalsNeverMatchesNullAndComparesBytesAsText() {
        assertTrue(StringUtil.equals("mos", "mos"));
        assertFalse(StringUtil.equals("mos", "Mos"));
        // Two nulls are not equal, unlike Objects.equals.
        assertFalse(StringUtil.equals((String) null, (String) null));
        assertFalse(StringUtil.equals((String) null, ""));
        // Bytes are compared as text against a string.
        assertTrue(StringUtil.equals("mos".getBytes(), "mos"));
        assertFalse(StringUtil.equals("mos", (byte[]) null));
    }

    @Test
    public void regularExpressionsFindGroupsAndSplitAsTheFileAndMathHelpersUseThem() {
        assertEquals("img/a.png", FileUtil.trimLastQuestion("img/a.png?v=2"));
        assertEquals("img/a.png", FileUtil.trimLastQuestion("img/a.png"));
        assertEquals("files/a.html", FileUtil.trimFirstSlash("/files/a.html"));
        assertEquals("files/a.html", FileUtil.trimFirstSlash("files/a.html"));
        assertTrue(FileUtil.isAbsolutePath("/data"));
        assertFalse(FileUtil.isAbsolutePath("data/x"));

        assertArrayEquals(new String[] {"com", "dortalor", "app"}, StringUtil.preg_split("\\.", "com.dortalor.app"));
        // A leading separator yields an empty first piece, while the trailing one adds none.
        assertArrayEquals(new String[] {"", "a", "b"}, StringUtil.preg_split("/", "/a/b/"));
        assertNull(StringUtil.preg_match("(\\d+)", "abc", 1));

        // Position 0 is the ones place: 1234 gives 4 at 0, 1 at 3, and 0 past its last digit.
        assertEquals(4, MathUtil.getDigit(1234, 0));
        assertEquals(1, MathUtil.getDigit(1234, 3));
        assertEquals(0, MathUtil.getDigit(1234, 4));
    }

    @Test
    public void sizesAreShownInTheLargestUnitTheyExceed() {
        // 1024 itself stays in bytes; only larger sizes move up a unit and are shown with two
        // decimals, as 1572864 bytes gives 1.50 MB.
        assertEquals("1024 bytes", StringUtil.toSize(1024));
        assertEquals("2.00 KB", StringUtil.toSize(2048));
        assertEquals("1.50 MB", StringUtil.toSize(1024L * 1024L * 3 / 2));
    }
}
