/*
 * Declares an empty class with no members or behavior.
 */
package jp.co.telralor.mosburger.amplitude;

public class AmplitudeSender {

}
