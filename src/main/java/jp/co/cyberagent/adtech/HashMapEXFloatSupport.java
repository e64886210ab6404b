/*
 * Stores floats as text formatted with "%f" under Locale.US and parses them back with
 * MathUtil.Parse.
 */
package jp.co.cyberagent.adtech;

import java.util.Locale;

public class HashMapEXFloatSupport extends HashMapEXIntegerSupport {
	private static final long serialVersionUID = 1L;
	
	public String set(String key, float value)
	{
		// Locale.US keeps the decimal point a dot on any device locale, and "%f" writes six
		// decimals, so 1.5f is stored as "1.500000".
		return this.put(key, String.format(Locale.US, "%f", value));
	}

	public String set(int index, float value)
	{
		return this.set(String.format("%d", index), value);
	}

	public String set(long index, float value)
	{
		return this.set(String.format("%d", index), value);
	}
	
	public float getFloat(String key)
	{
		return this.getFloat(key, 0);
	}

	public float getFloat(String key, float def)
	{
		// A missing, null or unparsable value gives def; getFloat(key) passes 0.
		if (!this.containsKey(key)) { return def; }
		if (this.get(key) == null) { return def; }
		if (!MathUtil.Parse.isFloat(this.get(key))) { return def; }
		return MathUtil.Parse.parseFloat(this.get(key));
	}

	public float getFloat(int index)
	{
		return this.getFloat(String.format("%d", index));
	}

}
