/*
 * Forms the base of the HashMapEX chain: an insertion-ordered LinkedHashMap of strings in which
 * int indexes become decimal string keys (index 3 becomes "3") and null values are stored as empty
 * strings.
 */
package jp.co.cyberagent.adtech;

import java.util.LinkedHashMap;

public class HashMapEXBase extends LinkedHashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public String[] getKeys()
	{
		return this.keySet().toArray(new String[0]);
	}

	public String[] getValues()
	{
		return this.values().toArray(new String[0]);
	}
	
	public boolean has(String key)
	{
		if (key == null) { return false; }
		return super.containsKey(key);
	}
	
	public boolean has(int index)
	{
		return this.has(String.format("%d", index));
	}

	public String remove(int index)
	{
		return super.remove(String.format("%d", index));
	}
	
	public String put(int index, String value)
	{
		return this.put(String.format("%d", index), value);
	}
	
	public String put(String key, String value)
	{
		// A stored null reads back as "": put("a", null) followed by get("a") returns "".
		String empty = (value == null) ? "" : value;
		return super.put(key, empty);
	}

	public HashMapEX copy()
	{
		return new HashMapEX(this);
	}

}
