/*
 * Converts byte arrays, char sequences, files, int and JSON arrays, Android messages and arbitrary
 * objects to strings or string arrays. Null input gives null for the byte, char sequence, file and
 * JSON array forms, and an empty string for the Message and Object forms.
 */
package jp.co.cyberagent.adtech;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 文字列型変換用ユーティリティ.
 */
public class StringUtilToStringSupport extends StringUtilRegexpSupport {

	public static String toString(byte[] str) {
		
		if (str == null) {
			return null;
		}
	
		// Decodes with the platform default charset.
		return new String(str, 0, str.length);
	}

	public static String toString(CharSequence str) {
		
		if (str == null) {
			return null;
		}
		
		return str.toString();
	}

	public static String toString(File str) {
		
		if (str == null) {
			return null;
		}
		
		return str.getAbsolutePath();
	}
	
	public static String[] toString(File[] files) {
		
		final String[] filestrings = new String[files.length];
		
		for (int i = 0; i < files.length; i++) {
			filestrings[i] = files[i].getAbsolutePath();
		}
		
		return filestrings;
	}

	public static String[] toString(int[] str) {
		
		final List<String> ret = new ArrayList<String>();
		
		for (int s : str) {
			ret.add(String.format("%d", s));
		}
		
		return ret.toArray(new String[0]);
	}

	public static String[] toString(JSONArray str) {
		
		if (str == null) {
			return null;
		}
		
		final List<String> rets = new ArrayList<String>();
		
		for (int i = 0; i < str.length(); i++) {
			
			// An index whose read or conversion throws is logged and skipped, so the result can be
			// shorter than the JSON array.
			try {
			
				final Object ret = str.get(i);
				final String s = StringUtil.toString(ret);
				rets.add(s);
				
			} catch (Exception e) {
				
				Logger.error(StringUtil.class, "toString", "failed to parse json array index '%d'.", i);
			}
		}
			
		return rets.toArray(new String[0]);
	}

	public static String toString(Message message) {
		if (message == null) {
			return "";
		}
		
		// Only a String payload is returned; any other obj, including null, gives an empty string.
		if (message.obj instanceof String) {
			return (String)message.obj;
		}
		
		return "";
	}

	public static String toString(Object object) {
		
		if (object == null) {
			return "";
		}
		
		if (object instanceof String) {
			return (String) object;
		}
		
		return object.toString();
	}
}
