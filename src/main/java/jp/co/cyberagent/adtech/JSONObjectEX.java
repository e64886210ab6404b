/*
 * Subclasses org.json's JSONObject without adding or overriding any member, so it behaves exactly
 * as its parent.
 */
package jp.co.cyberagent.adtech;

import org.json.JSONObject;

public class JSONObjectEX extends JSONObject {

}
