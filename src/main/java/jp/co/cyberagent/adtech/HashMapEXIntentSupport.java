/*
 * Fills the map from outside sources and turns every value into a string: Intent extras pass
 * through StringUtil.toString, JSON text is parsed into an object or an array, and JSONObject or
 * JSONArray values are copied directly. Array elements are keyed by their position, so ["a","b"]
 * becomes {"0":"a","1":"b"}. getJSON serializes the whole map back as a single JSON object.
 */
package jp.co.cyberagent.adtech;

import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HashMapEXIntentSupport extends HashMapEXByteArraySupport {
	private static final long serialVersionUID = 1L;

	// Intent の extras を文字列として取り込む
	public boolean set(Intent value)
	{
		if (value == null || value.getExtras() == null) { return false; }
		Bundle extras = value.getExtras();
		for (String key : extras.keySet())
		{
			this.set(key, StringUtil.toString(extras.get(key)));
		}
		return true;
	}

	// JSON の文字列 (オブジェクトまたは配列) を取り込む
	public boolean setJSON(String value)
	{
		if (!JSON.isJSON(value)) { Logger.error(this, "setJSON", "value is not json."); return false; }
		try {
			Object json = new JSONTokener(value).nextValue();
			// JSON.isJSON has already accepted this same text, so the parsed value is either an
			// array or an object, and the cast below holds.
			if (json instanceof JSONArray) { return this.set((JSONArray)json); }
			return this.set((JSONObject)json);
		} catch (Exception e) {
			Logger.error(this, "setJSON", "failed to parse json.");
			return false;
		}
	}

	// 入れ子のオブジェクトや配列は JSON の文字列のまま持つ (getHashMapEX で取り出せる)
	public boolean set(JSONObject value)
	{
		if (value == null) { return false; }
		for (Iterator<String> keys = value.keys(); keys.hasNext();)
		{
			String key = keys.next();
			this.set(key, value.optString(key));
		}
		return true;
	}

	public boolean set(JSONArray value)
	{
		if (value == null) { return false; }
		for (int i = 0; i < value.length(); i++)
		{
			// Each element is stored under its index through set(int, String), so index 2 becomes
			// the key "2".
			this.set(i, value.optString(i));
		}
		return true;
	}

	public String getJSON()
	{
		// All values are strings, so numbers read from JSON come back quoted, e.g. {"n":"5"}.
		return new JSONObject(this).toString();
	}

}
