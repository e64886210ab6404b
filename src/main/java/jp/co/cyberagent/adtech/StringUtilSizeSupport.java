/*
 * Formats a byte count as GB, MB or KB with two decimals, or plain bytes; thresholds are strict,
 * so exactly 1024 prints as 1024 bytes.
 */
package jp.co.cyberagent.adtech;

/**
 * 文字列サイズ用ユーティリティ.
 */
public class StringUtilSizeSupport extends StringUtilEqualsSupport {
	
	public static String toSize(long size) {
	
		if (size > (1024L * 1024L * 1024L)) {
			return StringUtil.format("%.2f GB", ((float)size / (float)(1024L * 1024L * 1024L)));
		}
	
		if (size > (1024L * 1024L)) {
			return StringUtil.format("%.2f MB", ((float)size / (float)(1024L * 1024L)));
		}
	
		if (size > (1024L)) {
			return StringUtil.format("%.2f KB", ((float)size / (float)(1024L)));
		}
	
		return StringUtil.format("%d bytes", size);
	}
	
}
