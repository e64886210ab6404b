/*
 * Stores doubles as Double.toString text and reads them back with the MathUtil.Parse helpers.
 */
package jp.co.cyberagent.adtech;

public class HashMapEXDoubleSupport extends HashMapEXFloatSupport {
	private static final long serialVersionUID = 1L;

	public String set(String key, double value)
	{
		return this.put(key, Double.toString(value));
	}

	public String set(int index, double value)
	{
		return this.set(String.format("%d", index), value);
	}

	public String set(long index, double value)
	{
		return this.set(String.format("%d", index), value);
	}
	
	public double getDouble(String key)
	{
		return this.getDouble(key, 0);
	}

	public double getDouble(String key, float def)
	{
		// A missing, null or unparsable value gives def; getDouble(key) passes 0 as def.
		if (!this.containsKey(key)) { return def; }
		if (this.get(key) == null) { return def; }
		if (!MathUtil.Parse.isDouble(this.get(key))) { return def; }
		return MathUtil.Parse.parseDouble(this.get(key));
	}

}
