/*
 * Stores booleans as the strings "true" and "false" and reads them back leniently.
 */
package jp.co.cyberagent.adtech;

public class HashMapEXBooleanSupport extends HashMapEXDoubleSupport {
	private static final long serialVersionUID = 1L;

	public String set(String key, boolean value)
	{
		String val = value ? "true" : "false";
		return this.put(key, val);
	}
	
	public String set(int index, boolean value)
	{
		return this.set(String.format("%d", index), value);
	}
	
	public String set(long index, boolean value)
	{
		return this.set(String.format("%d", index), value);
	}
	
	public boolean getBoolean(String key)
	{
		return this.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean def)
	{
		// A missing key gives def, but a key that is present ignores def: "true" gives true,
		// otherwise the value is true when getInteger reads it as nonzero, and false in every
		// other case.
		if (!this.containsKey(key)) { return def; }
		if (this.getString(key).equals("true")) { return true; }
		if (this.getInteger(key) != 0) { return true; }
		return false;
	}
	
	public boolean getBoolean(int index)
	{
		return this.getBoolean(String.format("%d", index));
	}

}
