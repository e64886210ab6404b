/*
 * Provides the shared helpers behind Logger: getName turns a class or an instance into its simple
 * name, build composes the "[Class::method] text" message, and execute writes it at a given
 * priority.
 */
package jp.co.cyberagent.adtech;

import android.util.Log;

public class LoggerBase {

	protected static final String TAG = "adtech";

	// 引数があれば書式に当てはめてから、指定の優先度でログに出す
	protected static void execute(int priority, String tag, String message, final Object... objects) {
		// With no arguments the message is used raw, so text containing '%' is never run through
		// String.format.
		String text = (objects == null || objects.length == 0) ? message : String.format(message, objects);
		// Log.println rejects a null message, so a null is printed as the word "null" instead.
		Log.println(priority, tag, text == null ? "null" : text);
	}

	// "[クラス名::メソッド名] メッセージ" の形に整える
	protected static String build(Object obj, String method, String message, final Object... objects) {
		String text = (objects == null || objects.length == 0) ? message : String.format(message, objects);
		return String.format("[%s::%s] %s", getName(obj), method, text);
	}

	protected static String getName(Object obj) {
		if (obj == null) {
			return "null";
		}
		// A Class argument is named as itself, so passing Logger.class gives "Logger" rather than
		// "Class".
		Class clazz = (obj instanceof Class) ? (Class) obj : obj.getClass();
		return clazz.getSimpleName();
	}
}
