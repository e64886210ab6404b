/*
 * Reads the locale from Resource.getConfiguration() and returns it as a Locale, as its string
 * form, or as its language or country; with no configuration, the first two return null and the
 * other two return empty strings.
 */
package jp.co.cyberagent.adtech;

import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtil {

	public static String getLocaleString() {
		final Locale locale = getLocale();
		if( locale == null ){
			return null;
		}
		return locale.toString();
	}

	public static Locale getLocale() {
		final Configuration configuration = Resource.getConfiguration();
		if( configuration == null ){
			return null;
		}
		Locale 		  	  locale  = configuration.locale;
		return locale;
	}

	public static String getLanguage(){
		final Locale l = getLocale();
		if( null == l ){
			return "";
		}
		return l.getLanguage();
	}

	public static String getCountry(){
		final Locale l = getLocale();
		if( null == l ){
			return "";
		}
		return l.getCountry();
	}
}
