/*
 * Static helpers for joining, slicing and converting string arrays and lists. Null input is logged
 * and returns null for join, slice and objectAt. The conversion helpers return an empty array
 * instead, without logging.
 */
package jp.co.cyberagent.adtech;

import java.util.Arrays;
import java.util.List;

public class ArrayUtil
{
	
	public static String join(String glue, String[] list)
	{
		if (list == null) {
			Logger.error(ArrayUtil.class, "join", "list is null.");
			return null;
		}
		
		return join(glue, Arrays.asList(list));
	}
	
	
	public static String join(String glue, List<String> list)
	{
		if (list == null) {
			Logger.error(ArrayUtil.class, "join", "list is null.");
			return null;
		}
		
		StringBuilder builder = new StringBuilder();
		// Glue goes only between elements, so an empty list gives an empty string, and a null
		// element or null glue is appended as the text null.
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				builder.append(glue);
			}
			builder.append(list.get(i));
		}
		
		return builder.toString();
	}
	
	
	// offset から length 個の要素を切り出す (配列の範囲を超えた分は含まない)
	public static String[] slice(String[] list, int offset, int length)
	{
		if (list == null) {
			Logger.error(ArrayUtil.class, "slice", "list is null.");
			return null;
		}
		
		// Both bounds are clamped to the array. For example, a 5-item array with offset 3 and
		// length 4 gives start 3 and end 5, so two items are returned. A negative offset starts at
		// 0, and a negative length gives an empty array.
		int start = Math.max(0, Math.min(offset, list.length));
		int end = Math.max(start, Math.min(start + length, list.length));
		return Arrays.copyOfRange(list, start, end);
	}
	
	
	// 範囲外の場合は null を返す
	public static <T> T objectAt(T[] list, int index)
	{
		if (list == null) {
			Logger.error(ArrayUtil.class, "objectAt", "list is null.");
			return null;
		}
		
		if (index < 0 || index >= list.length) {
			Logger.error(ArrayUtil.class, "objectAt", "index '%d' is out of range.", index);
			return null;
		}
		
		return list[index];
	}
	
	
	public static String[] toStringArray(List<String> list)
	{
		if (list == null) {
			return new String[0];
		}
		
		return list.toArray(new String[0]);
	}
	
	
	public static String[] toArrayString(List<String> list)
	{
		return toStringArray(list);
	}
	
	
	public static RunnableEX[] toRunnableEXArray(List<RunnableEX> list)
	{
		if (list == null) {
			return new RunnableEX[0];
		}
		
		return list.toArray(new RunnableEX[0]);
	}

}
