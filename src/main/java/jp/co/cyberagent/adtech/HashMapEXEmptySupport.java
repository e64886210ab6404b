/*
 * Adds emptiness checks on the map and on single keys; a missing key is tested as "" through
 * getString's fallback.
 */
package jp.co.cyberagent.adtech;

public class HashMapEXEmptySupport extends HashMapEXIntentSupport {
	private static final long serialVersionUID = 1L;

	public boolean empty(String key) {
		return StringUtil.empty(this.getString(key, ""));
	}

	public boolean empty(int index) {
		return this.empty(String.format("%d", index));
	}
	
	public boolean empty() {
		return (this.size() == 0);
	}

}
