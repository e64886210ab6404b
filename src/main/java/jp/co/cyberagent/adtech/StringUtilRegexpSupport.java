package jp.co.cyberagent.adtech;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正規表現用ユーティリティ.
 */
public class StringUtilRegexpSupport extends StringUtilEmptySupport {

	/**
	 * 正規表現に一致する箇所があるかを調べる.
	 * 
	 * @param pattern
	 * @param str
	 * @return 一致する箇所があればtrue.
	 */
	public static boolean preg_match(String pattern, String str) {
		
		return preg_match(pattern, str, (ArrayList<String>) null);
	}
	
	/**
	 * 正規表現に一致した箇所のグループを取得する.
	 * 
	 * @param pattern
	 * @param str
	 * @param index グループ番号(0は一致した全体).
	 * @return 一致しない場合はnull.
	 */
	public static String preg_match(String pattern, String str, int index) {
		
		final ArrayList<String> matches = new ArrayList<String>();
		
		// Example: "(\\d+)-(\\d+)" on "a12-34" with index 2 gives "34". An index past the last
		// group gives null.
		if (!preg_match(pattern, str, matches) || index < 0 || index >= matches.size()) {
			return null;
		}
		
		return matches.get(index);
	}
	
	/**
	 * 正規表現に一致する箇所を探し、グループを受け取ったリストに格納する.
	 * 
	 * @param pattern
	 * @param str
	 * @param matches 0番目に一致した全体、以降に各グループが入る.
	 * @return 一致する箇所があればtrue.
	 */
	public static boolean preg_match(String pattern, String str, ArrayList<String> matches) {
		
		if (pattern == null || str == null) {
			Logger.error(StringUtil.class, "preg_match", "pattern or string is null.");
			return false;
		}
		
		// The pattern is compiled on every call, and an invalid one throws PatternSyntaxException
		// to the caller. find() matches anywhere unless the pattern is anchored.
		final Matcher matcher = Pattern.compile(pattern).matcher(str);
		
		if (!matcher.find()) {
			return false;
		}
		
		if (matches != null) {
			// Results are appended, so a reused list keeps its earlier entries. A group that took
			// no part in the match adds null.
			for (int i = 0; i <= matcher.groupCount(); i++) {
				matches.add(matcher.group(i));
			}
		}
		
		return true;
	}
	
	/**
	 * 正規表現で文字列を分割する.
	 * 
	 * @param pattern
	 * @param str
	 * @return 分割した文字列配列. 末尾の空文字列は含まない.
	 */
	public static String[] preg_split(String pattern, String str) {
		
		if (pattern == null || str == null) {
			Logger.error(StringUtil.class, "preg_split", "pattern or string is null.");
			return null;
		}
		
		// Leading empty strings are kept and trailing ones dropped, so "," on ",a,b,," gives ["",
		// "a", "b"]. An empty str gives [""].
		return Pattern.compile(pattern).split(str);
	}

}
