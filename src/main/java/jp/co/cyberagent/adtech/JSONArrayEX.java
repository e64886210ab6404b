/*
 * Subclasses org.json's JSONArray without adding or overriding any member, so it behaves exactly
 * as its parent.
 */
package jp.co.cyberagent.adtech;

import org.json.JSONArray;

public class JSONArrayEX extends JSONArray {

}
