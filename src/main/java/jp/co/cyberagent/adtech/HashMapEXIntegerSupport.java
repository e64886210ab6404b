/*
 * Adds typed accessors over a map from String to String. Integers are stored as decimal text and
 * parsed back on read; the default is returned when the key is absent, maps to null, or is not an
 * int as MathUtil.Parse judges. An int index also becomes a key, so set(3, v) stores v under "3".
 */
package jp.co.cyberagent.adtech;

public class HashMapEXIntegerSupport extends HashMapEXBase {
	private static final long serialVersionUID = 1L;

	public String set(String key, String value)
	{
		return this.put(key, value);
	}

	public String set(int index, String value)
	{
		return this.set(String.format("%d", index), value);
	}

	public String getString(String key)
	{
		return this.getString(key, "");
	}

	public String getString(String key, String def)
	{
		if (!this.containsKey(key)) { return def; }
		return this.get(key);
	}

	public String set(String key, int value)
	{
		return this.put(key, String.format("%d", value));
	}

	public int getInteger(String key)
	{
		return this.getInteger(key, 0);
	}

	public int getInteger(String key, int def)
	{
		if (!this.containsKey(key)) { return def; }
		// containsKey is true for a key mapped to null, so this separate check keeps null away
		// from the parser.
		if (this.get(key) == null) { return def; }
		if (!MathUtil.Parse.isInt(this.get(key))) { return def; }
		return MathUtil.Parse.parseInt(this.get(key));
	}

}
