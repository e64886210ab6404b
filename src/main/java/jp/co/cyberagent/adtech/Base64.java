/*
 * Null input is logged and returns null when encoding, but throws IllegalArgumentException when
 * decoding.
 */
package jp.co.cyberagent.adtech;

/**
 * Base64 の変換 (android.util.Base64 を使う、改行なし).
 */
public class Base64 {

	public static String encodeBytes(byte[] source)
	{
		if (source == null) { Logger.error(Base64.class, "encodeBytes", "source is null."); return null; }
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	// Base64 の文字 (と空白) 以外を含む文字列は IllegalArgumentException になる
	public static byte[] decode(String source)
	{
		if (source == null) { throw new IllegalArgumentException("source is null."); }
		// The pattern admits whitespace, which DEFAULT decoding skips; bad padding still makes the
		// platform decoder throw IllegalArgumentException.
		if (!StringUtil.preg_match("^[A-Za-z0-9+/=\\s]*$", source)) { throw new IllegalArgumentException("bad base-64"); }
		return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
	}

}
