/*
 * Nests maps by storing each child HashMapEX as its JSON text and building a fresh HashMapEX from
 * that text on read. A returned map is therefore a separate object, and changing it does not
 * change the parent.
 */
package jp.co.cyberagent.adtech;

public class HashMapEXHashMapSupport extends HashMapEXBooleanSupport {
	private static final long serialVersionUID = 1L;
	
	public boolean set(HashMapEX value)
	{
		// Copies every entry of value into this map; null or empty input returns false and changes
		// nothing.
		if (HashMapEX.empty(value)) { return false; }
		for (String key : value.getKeys())
		{
			this.set(key, value.get(key));
		}
		return true;
	}
	
	public String set(String key, HashMapEX value)
	{
		// A null or empty value is stored as the JSON of an empty map, so the key still exists
		// afterwards.
		HashMapEX json = HashMapEX.empty(value) ? new HashMapEX() : value;
		return this.set(key, json.getJSON());
	}

	public String set(int index, HashMapEX value)
	{
		return this.set(String.format("%d", index), value.getJSON());
	}

	public boolean isHashMapEX(int index)
	{
		return this.isHashMapEX(String.format("%d", index));
	}

	public boolean isHashMapEX(String key)
	{
		if (!this.has(key)) { return false; }
		String value = this.getString(key);
		return JSON.isJSON(value);
	}

	public HashMapEX getHashMapEX(int index)
	{
		return this.getHashMapEX(index, new HashMapEX());
	}

	public HashMapEX getHashMapEX(int index, HashMapEX def)
	{
		return this.getHashMapEX(String.format("%d", index), def);
	}

	public HashMapEX getHashMapEX(String key)
	{
		return this.getHashMapEX(key, new HashMapEX());
	}

	public HashMapEX getHashMapEX(String key, HashMapEX def)
	{
		// A missing key gives def; the overloads without def pass a new empty map.
		if (!this.has(key)) { return def; }
		return new HashMapEX(this.getString(key));
	}

}
