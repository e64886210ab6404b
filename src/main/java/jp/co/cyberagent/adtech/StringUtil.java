/*
 * Collects static string helpers: null-checked formatting, byte array to string through the
 * inherited toString, one digit of an int's decimal form, and UTF-8 URL encoding and decoding.
 * Null input gives null, and format also logs it. Encode and decode failures are logged and give
 * null as well.
 */
package jp.co.cyberagent.adtech;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 文字列用ユーティリティ.
 */
public class StringUtil extends StringUtilSizeSupport {

	/**
	 * 書式に従って文字列を生成する.
	 * 
	 * @param format
	 * @param args
	 * @return 書式がnullの場合はnull.
	 */
	public static String format(String format, Object... args) {
		
		if (format == null) {
			Logger.error(StringUtil.class, "format", "format is null.");
			return null;
		}
		
		return String.format(format, args);
	}
	
	/**
	 * バイト配列を文字列型で取得する.
	 * 
	 * @param str
	 * @return バイト配列がnullの場合はnull.
	 */
	public static String get(byte[] str) {
		
		return toString(str);
	}
	
	/**
	 * 数値を10進数の文字列にした時の、指定位置の1文字を取得する.
	 * 
	 * @param num
	 * @param index
	 * @return 範囲外の場合は"".
	 */
	public static String stringAt(int num, int index) {
		
		// The sign counts as a character: stringAt(-42, 0) gives "-", stringAt(-42, 1) gives "4",
		// and index 3 falls past "-42" and gives "".
		final String str = String.format("%d", num);
		
		if (index < 0 || index >= str.length()) {
			return "";
		}
		
		return str.substring(index, index + 1);
	}
	
	/**
	 * URLエンコードする(UTF-8).
	 * 
	 * @param str
	 * @return 失敗した場合はnull.
	 */
	public static String urlencode(String str) {
		
		if (str == null) {
			return null;
		}
		
		try {
			// URLEncoder applies form encoding, so "a b" becomes "a+b".
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			Logger.error(StringUtil.class, "urlencode", "failed to encode '%s'.", str);
		}
		
		return null;
	}
	
	/**
	 * URLデコードする(UTF-8).
	 * 
	 * @param str
	 * @return 失敗した場合はnull.
	 */
	public static String urldecode(String str) {
		
		if (str == null) {
			return null;
		}
		
		try {
			// URLDecoder turns "+" back into a space and throws IllegalArgumentException on a
			// malformed escape, which the catch below logs.
			return URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
			Logger.error(StringUtil.class, "urldecode", "failed to decode '%s'.", str);
		}
		
		return null;
	}

}
