/*
 * Tests whether text parses as a JSON object or array; empty text as StringUtil.empty judges, a
 * bare number or quoted string, and unparsable text all give false.
 */
package jp.co.cyberagent.adtech;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSON {

	// JSON のオブジェクトまたは配列として読めるか
	public static boolean isJSON(String value)
	{
		if (StringUtil.empty(value)) { return false; }
		try {
			Object json = new JSONTokener(value).nextValue();
			return (json instanceof JSONObject || json instanceof JSONArray);
		} catch (Exception e) {
			return false;
		}
	}

}
