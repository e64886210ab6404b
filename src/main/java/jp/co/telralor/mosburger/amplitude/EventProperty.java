/*
 * Collects event properties as a string map that AmplitudeEventData reads.
 */
package jp.co.telralor.mosburger.amplitude;

import java.util.HashMap;

public class EventProperty {
    private static final String TAG = EventProperty.class.getSimpleName();

    private HashMap<String, String> mPropertyMap = new HashMap<>();

    public boolean hasProperty() {
        return !mPropertyMap.isEmpty();
    }

    /**
     * Strings are stored as given, null stays null, and other values go through String.valueOf, so
     * Boolean true becomes "true"; a repeated name overwrites the earlier value.
     */
    public void addEventProperty(String propertyName, Object propertyValue) {
        try {
            if(propertyValue instanceof String) {
                mPropertyMap.put(propertyName, (String)propertyValue);
            } else {
                String prop = propertyValue == null? null: String.valueOf(propertyValue);
                mPropertyMap.put(propertyName, prop);
            }
        } catch (Throwable e) {
        }
    }

    HashMap<String, String> getProperty() {
        return mPropertyMap;
    }
}
