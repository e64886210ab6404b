/*
 * Provides the library's logging calls, each mapped to an android.util.Log priority: error, warn,
 * and trace at VERBOSE. The single-string forms log under the fixed tag from LoggerBase. The other
 * forms tag the entry with the caller's simple class name and prefix the text with
 * "[Class::method]" after applying any format arguments.
 */
package jp.co.cyberagent.adtech;

import android.util.Log;

public class Logger extends LoggerDumpSupport {

	public static void error(String message) {
		Logger.execute(Log.ERROR, TAG, message);
	}

	public static void error(Object obj, String method, String message, final Object... objects) {
		// Formatting happens once inside build, and execute then receives no arguments, so a '%'
		// left in the built text is printed as is.
		Logger.execute(Log.ERROR, getName(obj), build(obj, method, message, objects));
	}

	public static void warn(Object obj, String method, String message, final Object... objects) {
		Logger.execute(Log.WARN, getName(obj), build(obj, method, message, objects));
	}

	public static void trace(String message) {
		Logger.execute(Log.VERBOSE, TAG, message);
	}

	public static void trace(Object obj, String method, String message, final Object... objects) {
		Logger.execute(Log.VERBOSE, getName(obj), build(obj, method, message, objects));
	}
}
