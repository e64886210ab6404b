/*
 * Declares no members; it only extends ClassUtilMethodSupport, so its inherited members are
 * reachable through this name.
 */
package jp.co.cyberagent.adtech;

public class ClassUtilConstructorSupport extends ClassUtilMethodSupport
{
	

}
