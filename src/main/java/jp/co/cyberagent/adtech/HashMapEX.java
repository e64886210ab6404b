/*
 * Builds an ordered string-to-string map from JSON text, JSON objects and arrays, Intents, bytes,
 * string lists, attribute sets, rectangles, other maps and XML resources, and exports it as a
 * Hashtable, ContentValues or Bundle. Every value is stored as a string, and a nested map is
 * stored as its JSON text through the set overloads in the support classes. List-like inputs use
 * each element's index as a decimal key ("0", "1", ...). XML is read recursively: each element
 * becomes a nested map of its attributes, its text under "." and its children, and xmlKey renames
 * repeated tag names.
 */
package jp.co.cyberagent.adtech;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HashMapEX extends HashMapEXEmptySupport {

	public HashMapEX() {}

	public HashMapEX(String value)
	{
		this.setJSON(value);
	}

	public HashMapEX(JSONArray value)
	{
		this.set(value);
	}

	public HashMapEX(JSONArrayEX value)
	{
		this.set(value);
	}

	public HashMapEX(JSONObject value)
	{
		this.set(value);
	}

	public HashMapEX(JSONObjectEX value)
	{
		this.set(value);
	}

	public HashMapEX(Intent value)
	{
		this.set(value);
	}

	public HashMapEX(byte[] value)
	{
		super();
		if (value == null) { return; }
		// The bytes are turned into a String with the platform default charset before being parsed
		// as JSON.
		this.setJSON(new String(value, 0, value.length));
	}
	
	public HashMapEX(String[] values)
	{
		super();
		if (values == null) { return; }
		for (int i = 0; i < values.length; i++) {
			this.set(i, values[i]);
		}
	}
	
	public HashMapEX(ArrayList<String> values)
	{
		super();
		if (values == null) { return; }
		for (int i = 0; i < values.size(); i++) {
			this.set(i, values.get(i));
		}
	}

	public HashMapEX(AttributeSet value)
	{
		super();
		if (value == null) { return; }
		for (int i = 0; i < value.getAttributeCount(); i++) {
			this.set(value.getAttributeName(i), value.getAttributeValue(i));
		}
	}

	public HashMapEX(String key, String value)
	{
		this.set(key, value);
	}

	public HashMapEX(String key, boolean value)
	{
		this.set(key, value);
	}

	public HashMapEX(String key, int value)
	{
		this.set(key, value);
	}
	
	/**
	 * The four edges go under fixed keys, so a Rect reads back with getInteger("left") and so on.
	 */
	public HashMapEX(Rect value)
	{
		super();
		if (value == null) { return; }
		this.set("left", value.left);
		this.set("top", value.top);
		this.set("right", value.right);
		this.set("bottom", value.bottom);
	}
	
	public HashMapEX(HashMapEX value)
	{
		super();
		// Entries are copied with put, so values stay as the stored strings and nested JSON text
		// is not re-encoded.
		if (HashMapEX.empty(value)) { return; }
		for (String key : value.getKeys())
		{
			this.put(key, value.get(key));
		}
	}

	public HashMapEX(HashMap<String, String> value)
	{
		super();
		if (value == null) { return; }
		for (String key : value.keySet())
		{
			this.put(key, value.get(key));
		}
	}

	public HashMapEX(Map<String, String> value)
	{
		super();
		if (value == null) { return; }
		for (String key : value.keySet())
		{
			this.put(key, value.get(key));
		}
	}

	// Reads every top-level element of the document; repeated tag names are stored as "name#n".
	public HashMapEX(XmlResourceParser parser)
	{
		super();
		if (parser == null) { return; }
		try {
			for (int eventType = parser.getEventType(); eventType != XmlResourceParser.END_DOCUMENT; eventType = parser.next())
			{
				// xml(parser) advances the parser through the whole element, so the next() in this
				// loop resumes after it and nested tags are not read again at the top level.
				if (eventType != XmlResourceParser.START_DOCUMENT && eventType != XmlResourceParser.END_DOCUMENT && eventType == XmlResourceParser.START_TAG)
				{
					this.set(this.xmlKey(this, parser), this.xml(parser));
				}
			}
		} catch (Exception e) {
			// A parse failure keeps the entries that were read before it.
			e.printStackTrace();
		}
	}
	
	/**
	 * Neither argument changes: when json1 is empty the result is a copy of json2; otherwise json1
	 * is copied and entries from json2 overwrite keys that match.
	 */
	public static HashMapEX merge(HashMapEX json1, HashMapEX json2)
	{
		if (HashMapEX.empty(json1)) { return new HashMapEX(json2); }
		HashMapEX json = new HashMapEX(json1);
		json.merge(json2);
		return json;
	}
	
	public boolean merge(String json)
	{
		return this.merge(new HashMapEX(json));
	}
	
	/**
	 * Entries from json overwrite keys that already exist; the method returns false only for null
	 * and still returns true after a caught exception.
	 */
	public boolean merge(HashMapEX json)
	{
		if (json == null) { return false; }
		try {
			for (String key : json.keySet())
			{
				this.put(key, json.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	public Hashtable<String, String> getHashtable()
	{
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (String key : this.getKeys()) { table.put(key, this.getString(key)); }
		return table;
	}

	public ContentValues getContentValue()
	{
		ContentValues contentValues = new ContentValues();
		for (String key : this.getKeys()) { contentValues.put(key, this.getString(key)); }
		return contentValues;
	}

	public Bundle getBundle()
	{
		Bundle bundle = new Bundle();
		for (String key : this.getKeys()) { bundle.putString(key, this.getString(key)); }
		return bundle;
	}
	
	public static boolean empty(HashMapEX[] values)
	{
		return (values == null || values.length == 0);
	}
	
	/**
	 * Null and a map with no entries both count as empty.
	 */
	public static boolean empty(HashMapEX json)
	{
		if (json == null) { return true; }
		return json.isEmpty();
	}

	// Picks a free key for the current tag; on the first repeat the existing entry is also copied to "name#0".
	private String xmlKey(HashMapEX json, XmlResourceParser parser)
	{
		if (!json.containsKey(parser.getName())) { return parser.getName(); }
		if (!json.containsKey(String.format("%s#0", parser.getName())))
		{
			json.set(String.format("%s#0", parser.getName()), json.getHashMapEX(parser.getName()));
		}
		int i;
		// Example: for three "item" tags, the first gets "item"; the second copies it to "item#0",
		// finds "item#1" free, sets "item.count" to 2 and returns "item#1"; the third finds
		// "item#2" free and sets the count to 3.
		for (i = 1; json.containsKey(String.format("%s#%d", parser.getName(), i)); i++) {}
		json.set(String.format("%s.count", parser.getName()), i + 1);
		return String.format("%s#%d", parser.getName(), i);
	}

	// Reads the element at the current START_TAG: attributes, text under "." and child elements.
	private HashMapEX xml(XmlResourceParser parser)
	{
		HashMapEX json = new HashMapEX();
		try {
			String name = parser.getName();
			if (parser.getEventType() != XmlResourceParser.START_TAG)
			{
				Logger.error(this, "xml", "eventType is not START_TAG.");
				return json;
			}
			for (int i = 0; i < parser.getAttributeCount(); i++)
			{
				Logger.trace(this, "xml", "key '%s', val '%s' is set.", parser.getAttributeName(i), parser.getAttributeValue(i));
				json.set(parser.getAttributeName(i), parser.getAttributeValue(i));
			}
			// Child elements are read by recursion and keyed through xmlKey, so repeated child
			// tags inside this element get the same "name#n" keys as repeated top-level tags.
			for (int next = parser.next(); next != XmlResourceParser.END_TAG || name != parser.getName(); next = parser.next())
			{
				if (next == XmlResourceParser.TEXT)
				{
					// Each text event overwrites ".", so only the element's last text chunk
					// remains.
					json.set(".", parser.getText());
				}
				else if (next == XmlResourceParser.START_TAG)
				{
					json.set(this.xmlKey(json, parser), this.xml(parser));
				}
			}
			return json;
		} catch (Exception e) {
			Logger.error(this, "xml", "eventType is not START_TAG.");
			// The caller stores this null through set(String, HashMapEX), which writes the JSON of
			// an empty map instead.
			return null;
		}
	}

}
