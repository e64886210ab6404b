/*
 * Stores byte arrays as Base64 text with Base64.encodeBytes and reads them back with
 * Base64.decode. A value counts as a byte array when decoding it does not throw.
 */
package jp.co.cyberagent.adtech;

public class HashMapEXByteArraySupport extends HashMapEXHashMapSupport {
	private static final long serialVersionUID = 1L;
	
	public boolean isByteArray(int index)
	{
		return this.isByteArray(String.format("%d", index));
	}

	public boolean isByteArray(String key)
	{
		if (!this.has(key)) { return false; }
		try {
			Base64.decode(this.getString(key));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public byte[] getByteArray(int index)
	{
		return this.getByteArray(String.format("%d", index));
	}

	public byte[] getByteArray(String key)
	{
		// The value is decoded twice, once inside isByteArray and once here; a missing key or
		// undecodable text gives null.
		if (!this.isByteArray(key)) { return null; }
		try {
			return Base64.decode(this.getString(key));
		} catch (Exception e) {
			return null;
		}
	}

	public String set(int index, byte[] value)
	{
		return this.set(String.format("%d", index), value);
	}

	public String set(long index, byte[] value)
	{
		return this.set(String.format("%d", index), value);
	}

	public String set(String key, byte[] value)
	{
		return this.set(key, Base64.encodeBytes(value));
	}

}
