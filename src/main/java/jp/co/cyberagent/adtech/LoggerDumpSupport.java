/*
 * Turns values of many Android, JSON and collection types into readable text and logs it through
 * Logger at warning level under the tag "vardump". Most overloads check for null, log a fixed note
 * and return; the rest build a printf-style pattern with arguments. Container overloads log one
 * line per element by calling Logger.vardump again for each, so the static type of each element
 * picks the formatter.
 */
package jp.co.cyberagent.adtech;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoggerDumpSupport extends LoggerBase {

	public static void vardump(String message) {
		Logger.execute( Log.WARN, "vardump", message );
	}

	/**
	 * Passes objects along with message so that the "%d" or "%.2f" patterns used by the typed
	 * overloads below get their values.
	 */
	public static void vardump(String message, final Object... objects) {
		Logger.execute( Log.WARN, "vardump", message, objects );
	}

	public static void vardump(final Point point) {
		if( null == point ) {
			Logger.vardump("Point is null.");
			return;
		}

		Logger.vardump("( %d, %d )", point.x, point.y);
	}

	public static void vardump(final PointF point) {
		if( null == point ) {
			Logger.vardump("Point is null.");
			return;
		}

		Logger.vardump("( %.2f, %.2f )", point.x, point.y);
	}

	public static void vardump(final Location location) {
		if (null == location) {
			Logger.vardump("Location is null.");
			return;
		}

		// Formats the whole text here, turning each number into a string first, and hands a
		// finished message to the single-argument overload.
		Logger.vardump(String.format("latitude is '%s', longitude is '%s', time is '%s'.", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getTime())));
	}

	public static void vardump(final int n) {
		Logger.vardump("%d", n);
	}

	public static void vardump(final long n) {
		Logger.vardump("%d", n);
	}

	/**
	 * Logs only what one read returns, up to 65535 bytes, decoded with the platform default
	 * charset. A null stream, an I/O error and end of stream all end in the failure message, since
	 * a length of -1 makes the String constructor throw.
	 */
	public static void vardump(final InputStream inputStream) {
		byte[] buffer = new byte[65535];
		try {
			int length = inputStream.read(buffer);
			Logger.vardump(new String(buffer, 0, length));
		} catch (Exception e) {
			Logger.vardump("failed to read from InputStream.");
		}
	}

	public static void vardump(HashMap<?, ?> hash) {
		if( null == hash ) {
			Logger.vardump("Hashtable is null.");
			return;
		}

		// Entries are logged one line each, in HashMap iteration order rather than insertion
		// order.
		Iterator<?> iter = hash.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<?, ?> e = (Map.Entry<?, ?>)iter.next();
			Logger.vardump("'%s'=>'%s'", e.getKey(), e.getValue());
		}
	}

	/**
	 * A null array logs nothing, while each element, null or not, is passed on as a HashMap and
	 * gets that overload's own null note.
	 */
	public static void vardump(HashMap<?, ?> [] tables) {
		if( null == tables ) {
			return ;
		}

		for (int t=0; t<tables.length; t++) {
			Logger.vardump(tables[t]);
		}
	}

	/**
	 * Only down, up and move are named; any other action value, such as cancel or a pointer action
	 * carrying an index, logs an empty label.
	 */
	public static void vardump(final MotionEvent motionEvent) {
		String string = "";
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			string = "ACTION_DOWN";
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			string = "ACTION_UP";
		} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			string = "ACTION_MOVE";
		}
		Logger.vardump("getAction = '%s'", string);
		Logger.vardump("( getX(), getY() ) = ( %.2f, %.2f )", motionEvent.getX(), motionEvent.getY());
	}

	/**
	 * Strings, Points and Camera.Size get inline formats; any other element is passed on typed as
	 * Object, so it is logged by its toString, or as a null note.
	 */
	public static void vardump(List<?> list) {
		if( null == list ) {
			Logger.vardump("List is null.");
			return;
		}

		for( int i=0; i<list.size(); i++ ) {
			if( list.get(i) instanceof String ) {
				Logger.vardump((String)list.get(i));
			} else if( list.get(i) instanceof Point ) {
				Logger.vardump("( %d, %d )", ((Point)list.get(i)).x, ((Point)list.get(i)).y);
			} else if( list.get(i) instanceof Camera.Size ) {
				Logger.vardump("width is '%d', height is '%d'.", ((Camera.Size)list.get(i)).width, ((Camera.Size)list.get(i)).height);
			} else {
				Logger.vardump(list.get(i));
			}
		}

	}

	public static void vardump(Rect rect) {
		if( null == rect ) {
			Logger.vardump("Rect is null.");
			return;
		}

		Logger.vardump("( %d, %d, %d, %d )", rect.left, rect.top, rect.right, rect.bottom);
	}

	public static void vardump(RectF rect) {
		if( null == rect ) {
			Logger.vardump("Rect is null.");
			return;
		}

		// %f prints six decimal places, unlike the two used for PointF.
		Logger.vardump("( %f, %f, %f, %f )", rect.left, rect.top, rect.right, rect.bottom);
	}

	public static void vardump(Uri uri) {
		if( null == uri ) {
			Logger.vardump("Uri is null.");
			return;
		}

		Logger.vardump("getPath() is '%s'.", uri.getPath());
		Logger.vardump("toString() is '%s'.", uri.toString());
	}

	public static void vardump(JSONObject jsonObject) {
		try {
			// toString(2) indents nested levels by two spaces; a null object or a JSON failure is
			// caught and logged as a single failure line.
			Logger.vardump(jsonObject.toString(2));
		} catch (Exception e) {
			Logger.vardump("json toString failed.");
		}
	}
	public static void vardump(JSONArray jsonArray) {
		try {
			Logger.vardump(jsonArray.toString(2));
		} catch (Exception e) {
			Logger.vardump("json toString failed.");
		}
	}

	public static void vardump(View view) {
		if( null == view ) {
			Logger.vardump("View is null.");
			return;
		}

		// A null tag is printed as "null" by %s.
		Logger.vardump("view is '%s', tag is '%s'.", view.toString(), view.getTag());
	}

	public static void vardump(StackTraceElement[] stackTrace) {
		if( null == stackTrace ) {
			Logger.vardump("StackTraceElement[] is null.");
			return;
		}

		// Only the class name of each frame is logged, not its method or line.
		for (int t=0, len=stackTrace.length; t<len; t++) {
			Logger.vardump("%s", stackTrace[t].getClassName());
		}
	}

	public static void vardump(String [] strings) {
		if( null == strings ) {
			Logger.vardump("String[] is null.");
			return;
		}

		for( int i=0; i<strings.length; i++ ) {
			Logger.vardump(String.format("'%d' => '%s'", i, strings[i]));
		}
	}

	public static void vardump(Object obj) {
		if( null == obj ) {
			Logger.vardump("Object is null.");
			return;
		}

		Logger.vardump(obj.toString());
	}
	public static void vardump(Matrix matrix) {
		if(matrix == null){
			Logger.vardump("Matrix is null.");
			return;
		}
		Logger.vardump(matrix.toShortString());
	}
}
