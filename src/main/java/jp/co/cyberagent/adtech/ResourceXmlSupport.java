/*
 * Adds XML resources under R.xml, returned as parsers from the context's Resources.
 */
package jp.co.cyberagent.adtech;

import android.content.res.XmlResourceParser;

public class ResourceXmlSupport extends ResourceStringSupport {

    protected static final String KEY_XML = "xml";

    public static Class getXmlClass() {
        return ClassUtil.getInnerClass(KEY_XML, Resource.getR());
    }

    public static boolean hasXml(String key) {
        return Resource.has(KEY_XML, key);
    }

    public static XmlResourceParser getXml(String key) {
        if (!Resource.hasXml(key)) {
            Logger.error(ResourceXmlSupport.class, "getXml", "key '%s' is not found.", key);
            return null;
        }
        try {
            // The parser holds an open resource that the caller must close when done; failures are
            // logged without a stack trace and return null.
            return ContextUtil.getContext().getResources().getXml(Resource.get(KEY_XML, key));
        } catch (Exception e) {
            Logger.error(ResourceXmlSupport.class, "getXml", "failed to get '%s'.", key);
        }
        return null;
    }
}
