package jp.co.cyberagent.adtech;

/**
 * 文字列比較用ユーティリティ.
 */
public class StringUtilEqualsSupport extends StringUtilToStringSupport {

	/**
	 * バイト配列型を文字列型と比較する.
	 * 
	 * 受け取ったバイト配列型を文字列型へ変換し、文字列型で比較を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 比較値が等しい場合はtrue.
	 */
	public static boolean equals(byte[] str1, String str2) {
		
		// The bytes are turned into text first, so the comparison is by text, not by array
		// identity.
		final String s1 = StringUtil.get(str1);
		
		return equals(s1, str2);
	}
	
	/**
	 * 文字列型をバイト配列型と比較する.
	 * 
	 * 受け取ったバイト配列型を文字列型へ変換し、文字列型で比較を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 比較値が等しい場合はtrue.
	 */
	public static boolean equals(String str1, byte[] str2) {
		
		final String s2 = StringUtil.get(str2);
	
		return equals(str1, s2);
	}
	
	/**
	 * 文字列型を文字列型と比較する.
	 * 文字列比較を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 比較値が等しい場合はtrue.
	 */
	public static boolean equals(String str1, String str2) {
		
		// Null never equals anything, so equals(null, null) is false.
		if (str1 == null || str2 == null) {
			return false;
		}
		
		if (!str1.equals(str2)) {
			return false;
		}
		
		return true;
	}

}
