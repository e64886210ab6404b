/*
 * Loads display text from Literal.xml in local storage into a key-to-text map, held by one shared
 * instance and served through getStr. init clears the map, reads the file as one string and has
 * parse walk it with a pull parser. parse stores each string element's text under its name
 * attribute and captures the LITERAL_SETTING_VERSION element's text. Until init has run, getStr
 * returns null for every key.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;
import android.util.Xml;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class LiteralManager implements IfLiteral {
    private static final String TAG_NAME_STRING = "string";
    private static final String TAG_NAME_STRING_ID = "name";
    private static final String TAG_VERSION = "LITERAL_SETTING_VERSION";
    private static final String TAG_NAME_XML_START_END = "resources";

    /**
     * Keyed by the name attribute; when a name repeats, the text of the later element wins, since
     * put overwrites.
     */
    private final Map<String, String> literalMap = new HashMap<String, String>();
    private String xmlContent;
    protected XmlPullParser xpp;
    private static LiteralManager instance = new LiteralManager();
    private String literalFileVersion;
    private final Object rock = new Object();

    private LiteralManager() {
    }

    public static synchronized LiteralManager getInstance() {
        if (instance == null) {
            instance = new LiteralManager();
        }

        return instance;
    }

    public String getStr(String key) {
        synchronized (this.rock) {
            return this.literalMap.get(key);
        }
    }

    public void init(Context context) throws Exception {
        this.literalMap.clear();

        xmlContent = LocalStorage.read(context, "Literal.xml");

        parse("UTF-8");
        LogUtil.i("Literal Load OK");
    }

    private void parse(String charSet) throws Exception {
        // XMLパーサーを生成
        XmlPullParser xppObj = Xml.newPullParser();
        xppObj.setInput(stringToInputStream(xmlContent, charSet), charSet);

        boolean exit = false;
        int eventType = xppObj.getEventType();
        // Stops at the end of the document or at the first closing resources tag, compared
        // case-insensitively, so anything after that tag is not read.
        while (eventType != XmlPullParser.END_DOCUMENT && !exit) {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = xppObj.getName();
                if (tagName.equals(TAG_NAME_STRING)) {
                    String key = xppObj.getAttributeValue(null, TAG_NAME_STRING_ID);
                    // nextText leaves the parser on the element's end tag, so the next() below
                    // resumes after it.
                    String value = xppObj.nextText();
                    this.literalMap.put(key, value);
                } else if (tagName.equals(TAG_VERSION)) {
                    // init does not reset this field, so a file without the version element leaves
                    // the earlier value in place, or null if none was ever read.
                    this.literalFileVersion = xppObj.nextText();
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                String tagName = xppObj.getName();
                if (tagName.equalsIgnoreCase(TAG_NAME_XML_START_END)) {
                    exit = true;
                }
            }

            eventType = xppObj.next();
        }
    }

    private InputStream stringToInputStream(String value, String charSet) throws UnsupportedEncodingException {
        InputStream inStream = new ByteArrayInputStream(value.getBytes(charSet));
        return inStream;
    }

    public String getLiteralFileVersion() {
        return this.literalFileVersion;
    }
}
