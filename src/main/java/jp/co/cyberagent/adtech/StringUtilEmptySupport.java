package jp.co.cyberagent.adtech;

/**
 * 文字列確認用ユーティリティ.
 */
public class StringUtilEmptySupport {

	/**
	 * バイト配列型の空チェック.
	 * 
	 * @param str1
	 * @return バイト配列の大きさが0か、nullの場合はtrue.
	 */
	public static boolean empty(byte[] str1) {
		
		// Null and zero-length both count as empty; an array of zero bytes does not.
		if (str1 == null) {
			return true;
		}
		
		if (str1.length == 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 文字列型.
	 * 
	 * nullまたは""の文字列をtrueとする.
	 * 
	 * @param str1
	 * @return 文字列がnullか、""の場合はtrue.
	 */
	public static boolean empty(String str1) {
		
		if (str1 == null) {
			return true;
		}
		
		// Only the exact empty string counts; " " is not empty.
		if (str1.equals("")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 文字列配列型.
	 * 
	 * 受け取った文字列配列型の大きさが0の場合はtrueを返す.
	 * 
	 * @param str1
	 * @return 文字列配列の大きさが0か、nullの場合はtrue.
	 */
	public static boolean empty(String[] str1) {
		
		// An array holding only null or "" elements is not empty.
		if (str1 == null) {
			return true;
		}
		
		if (str1.length == 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * ANDチェック.
	 * 
	 * 文字列の空チェック型AND検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 全ての文字列が空の場合はtrueを返す.
	 */
	public static boolean emptyAND(String str1, String str2) {
		
		// True only when every argument is empty: ("", null) gives true, ("", "a") gives false.
		// Stops at the first non-empty one.
		return StringUtil.empty(str1) && StringUtil.empty(str2);
	}
	
	/**
	 * ANDチェック.
	 * 
	 * 文字列の空チェック型AND検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @param str3
	 * @return 全ての文字列が空の場合はtrueを返す.
	 */
	public static boolean emptyAND(String str1, String str2, String str3) {
		
		return StringUtil.empty(str1) && StringUtil.empty(str2) && StringUtil.empty(str3);
	}
	
	/**
	 * ANDチェック.
	 * 
	 * 文字列の空チェック型AND検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @param str3
	 * @param str4
	 * @return 全ての文字列が空の場合はtrueを返す.
	 */
	public static boolean emptyAND(String str1, String str2, String str3, String str4) {
		
		return StringUtil.empty(str1) && StringUtil.empty(str2) && StringUtil.empty(str3) && StringUtil.empty(str4);
	}
	
	/**
	 * ORチェック.
	 * 
	 * 文字列の空チェック型OR検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 空の文字列が引数より1つでもあれば、trueを返す.
	 */
	public static boolean emptyOR(String str1, String str2) {
		
		// True when any one argument is empty: ("a", null) gives true. Stops at the first empty
		// one.
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}

	/**
	 * ORチェック.
	 * 
	 * 文字列の空チェック型OR検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @param str3
	 * @return 空の文字列が引数より1つでもあれば、trueを返す.
	 */
	public static boolean emptyOR(String str1, String str2, String str3) {
		
		return StringUtil.empty(str1) || StringUtil.empty(str2) || StringUtil.empty(str3);
	}

	/**
	 * ORチェック.
	 * 
	 * 文字列の空チェック型OR検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @param str3
	 * @param str4
	 * @return 空の文字列が引数より1つでもあれば、trueを返す.
	 */
	public static boolean emptyOR(String str1, String str2, String str3, String str4) {
		
		return StringUtil.empty(str1) || StringUtil.empty(str2) || StringUtil.empty(str3) || StringUtil.empty(str4);
	}

	/**
	 * ORチェック.
	 * 
	 * 文字列の空チェック型OR検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 空の引数が1つでもあれば、trueを返す.
	 */
	public static boolean emptyOR(String str1, String[] str2) {
		
		// A non-null array of length 0 counts as empty here.
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}

	/**
	 * ORチェック.
	 * 
	 * 文字列の空チェック型OR検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 空の引数が1つでもあれば、trueを返す.
	 */
	public static boolean emptyOR(String[] str1, String str2) {
		
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}

	/**
	 * ORチェック.
	 * 
	 * 文字列の空チェック型OR検索を行う.
	 * 
	 * @param str1
	 * @param str2
	 * @return 空の引数が1つでもあれば、trueを返す.
	 */
	public static boolean emptyOR(String[] str1, String[] str2) {
		
		return StringUtil.empty(str1) || StringUtil.empty(str2);
	}

}
