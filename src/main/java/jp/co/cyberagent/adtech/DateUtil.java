/*
 * Formats and parses times with whole Unix seconds as the common unit. Formatters turn seconds
 * into milliseconds for Date, the millisecond variants divide by 1000 first, and each field getter
 * formats one field and parses it back to int. strtotime goes the other way, trying a fixed list
 * of patterns. SimpleDateFormat uses the default time zone and locale.
 */
package jp.co.cyberagent.adtech;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
	public static String getDate()
	{
		return getDate("yyyy/MM/dd HH:mm:ss");
	}
	
	
	public static String getDate(String format)
	{
		return getDate(format, System.currentTimeMillis() / 1000);
	}
	

	public static String getDate(long timestamp)
	{
		return getDate("yyyy/MM/dd HH:mm:ss", timestamp);
	}
	
	
	public static String getDate(String format, long timestamp)
	{
		// Sub-second precision is lost: getDateMillis(1500) becomes 1 second and is formatted as
		// 1000 ms.
		Date date = new Date(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}
	
	
	public static int getYear()
	{
		return getYear(unixtime());
	}
	
	
	public static int getMonth()
	{
		return getMonth(unixtime());
	}
	
	
	public static int getDay()
	{
		return getDay(unixtime());
	}
	
	
	public static int getHour()
	{
		return getHour(unixtime());
	}
	
	
	public static int getMinute()
	{
		return getMinute(unixtime());
	}
	
	
	public static int getSecond()
	{
		return getSecond(unixtime());
	}
	
	
	public static int getYear(long timestamp)
	{
		// A two-digit field such as "03" for March parses to 3.
		return Integer.parseInt(getDate("yyyy", timestamp));
	}
	
	
	public static int getMonth(long timestamp)
	{
		return Integer.parseInt(getDate("MM", timestamp));
	}
	
	
	public static int getDay(long timestamp)
	{
		return Integer.parseInt(getDate("dd", timestamp));
	}
	
	
	public static int getHour(long timestamp)
	{
		return Integer.parseInt(getDate("HH", timestamp));
	}
	
	
	public static int getMinute(long timestamp)
	{
		return Integer.parseInt(getDate("mm", timestamp));
	}
	
	
	public static int getSecond(long timestamp)
	{
		return Integer.parseInt(getDate("ss", timestamp));
	}
	
	
	public static String getDateMillis(long timestamp)
	{
		return getDate(timestamp / 1000);
	}
	
	
	public static String getDateMillis(long timestamp, String format)
	{
		return getDate(format, timestamp / 1000);
	}
	
	
	public static String getDate(Date date, String format)
	{
		return getDateMillis(date.getTime(), format);
	}
	
	
	public static String getDate(Date date)
	{
		return getDateMillis(date.getTime());
	}
	
	
	public static boolean isTimeout(long timestamp)
	{
		// The same second as now is not yet a timeout; it only becomes one once that second has
		// passed.
		return timestamp < unixtime();
	}
	
	
	public static boolean isTimeoutMillis(long timestamp)
	{
		return timestamp < unixtimeMillis();
	}
	
	
	public static long unixtime()
	{
		return System.currentTimeMillis() / 1000;
	}
	
	
	public static long unixtimeMillis()
	{
		return System.currentTimeMillis();
	}
	
	
	public static long strtotime(String date)
	{
		// フォーマットを指定せずに変換
		String[] format = {"yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss"};
		for (int i = 0; i < format.length; i++) {
			long time = strtotime(date, format[i]);
			// A parse landing at or before the epoch gives 0 or less and counts as failure, so the
			// next pattern is tried and, if all fail, -1 is returned.
			if (time > 0) {
				return time;
			}
		}
		
		Logger.error(String.format("[%s::%s] parse date time failed.", "Util", "strtotime"));
		return -1;
	}
	
	
	public static long strtotime(String date, String format)
	{
		// SimpleDateFormat is lenient by default and parse reads only a leading match, so an
		// out-of-range month rolls over and trailing text is ignored instead of failing.
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern(format);
		
		Date d;
		try {
			d = sdf.parse(date);
		} catch (Exception e) {
			return -1;
		}
		
		return d.getTime() / 1000;
	}
	
	
	public static String getFilename(String ext)
	{
		// The name has only second resolution, so calls within the same second return the same
		// name.
		return String.format("%s.%s", getDate("yyyyMMddHHmmss"), ext);
	}
	
}
