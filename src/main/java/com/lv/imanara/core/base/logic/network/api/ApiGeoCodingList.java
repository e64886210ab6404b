/*
 * Turns a free-text address into a list of candidate places by posting it to the "geocoding_list"
 * API on a background thread and parsing the XML reply. getGeocodingList adds the address to the
 * header parameters the base constructor already queued, runs exec, and hands the response text to
 * parse. parse first runs the shared commonParse over the whole document, then scans it again for
 * item elements, each becoming an AddressComponent with an address, a point and a
 * northeast/southwest viewport. The caller sees the outcome only as a Message on the entity
 * handler, plus a second Message on the error handler when an LVException occurs.
 */
package com.lv.imanara.core.base.logic.network.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.lv.imanara.core.base.logic.network.result.ApiGeocodingListResult;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.AddressComponent;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

import org.xmlpull.v1.XmlPullParser;

public class ApiGeoCodingList extends BaseApi {
    private static final String KEY_ADDRESS = "zh_address";
    private static final String TAG_ITEM = "item";
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_LAT = "lat";
    private static final String TAG_LON = "lon";
    private static final String TAG_VIEWPORT_NORTHEAST_LAT = "viewport_northeast_lat";
    private static final String TAG_VIEWPORT_NORTHEAST_LON = "viewport_northeast_lon";
    private static final String TAG_VIEWPORT_SOUTHWEST_LAT = "viewport_southwest_lat";
    private static final String TAG_VIEWPORT_SOUTHWEST_LON = "viewport_southwest_lon";

    /**
     * コンストラクタ.
     *
     * @param headerData ヘッダ情報
     * @param windowId   画面ID
     */
    public ApiGeoCodingList(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * ジオコーディングリスト APIリクエスト
     *
     * @param context      コンテキスト
     * @param HandlerError エラー送信先ハンドラ
     * @param address      住所
     * @param HandlerEntity 送信先ハンドラ
     */
    public void getGeocodingList(final Context context, final Handler HandlerError, final String address, final Handler HandlerEntity) {
        // The work runs on a new thread, so the caller never blocks; each Handler delivers its
        // Message on the thread of its own Looper.
        final Runnable run = () -> {
            Message msg = new Message();
            try {
                // A null, empty or whitespace-only address skips the request entirely; for "  "
                // the entity handler still receives a message whose obj is null.
                if (address != null && !"".equals(address.trim())) {
                    addParam(KEY_ADDRESS, address.trim());
                    final ApiGeocodingListResult result = parse(exec("geocoding_list", CoreUtil.getUserAgent(context)));
                    // result is null only when exec returned a null response, because parse
                    // returns null for that case alone.
                    if (result != null) {
                        msg.obj = result;
                    } else {
                        msg.obj = null;
                    }
                } else {
                    msg.obj = null;
                }
            } catch (LVException lve) {
                // The error handler receives the exception, and the finally block below still
                // sends msg with obj left null to the entity handler, so entity listeners must
                // treat null as "no result".
                initException(context, lve, HandlerError);
            } finally {
                // Sent from finally so the entity handler gets its message on success, on blank
                // input and after an LVException alike.
                HandlerEntity.sendMessage(msg);
            }
        };
        new Thread(run).start();
    }

    /**
     * ジオコーディングリスト xml パーサ
     *
     * @param responseStr 本文
     * @return 解析結果
     * @throws LVException Parse failed.
     */
    @Override
    ApiGeocodingListResult parse(String responseStr) throws LVException {
        // A null response returns before commonParse, so no install id or error fields are read.
        if (responseStr == null) {
            return null;
        }
        // These locals live for the whole scan and are only overwritten when their tag appears,
        // not reset at each item start.
        String lat = null;
        String lon = null;
        String northLat = null;
        String northLon = null;
        String southLat = null;
        String southLon = null;
        AddressComponent addressComponent = new AddressComponent();

        try {
            // commonParse walks the entire document and leaves the shared parser at its end, which
            // is why a fresh parser is created on the next line.
            ApiGeocodingListResult result = new ApiGeocodingListResult(commonParse(responseStr));

            xpp = getXmlParser(responseStr);
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String xmlTagName = xpp.getName();
                    // A new component is started at every item open tag, so each item's fields
                    // land in their own object.
                    if (xmlTagName.compareTo(TAG_ITEM) == 0) {
                        addressComponent = new AddressComponent();
                    } else if (xmlTagName.compareTo(TAG_ADDRESS) == 0) {
                        // getText advances the shared parser to the text event; the loop's
                        // xpp.next() then continues from there.
                        addressComponent.setAddress(getText());
                    } else if (xmlTagName.compareTo(TAG_LAT) == 0) {
                        lat = getText();
                    } else if (xmlTagName.compareTo(TAG_LON) == 0) {
                        lon = getText();
                    } else if (xmlTagName.compareTo(TAG_VIEWPORT_NORTHEAST_LAT) == 0) {
                        northLat = getText();
                    } else if (xmlTagName.compareTo(TAG_VIEWPORT_NORTHEAST_LON) == 0) {
                        northLon = getText();
                    } else if (xmlTagName.compareTo(TAG_VIEWPORT_SOUTHWEST_LAT) == 0) {
                        southLat = getText();
                    } else if (xmlTagName.compareTo(TAG_VIEWPORT_SOUTHWEST_LON) == 0) {
                        southLon = getText();
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String xmlTagName = xpp.getName();
                    // Coordinates are only converted when the item closes, after all of its child
                    // tags have been read.
                    if (xmlTagName.compareTo(TAG_ITEM) == 0) {
                        try{
                            // For lat "35.68" and lon "139.76" this sets LatLng(35.68, 139.76); a
                            // missing tag gives a NullPointerException and non-numeric text a
                            // NumberFormatException. The setters run in order, so a failure in a
                            // viewport pair leaves the earlier values set and the later ones
                            // unset.
                            addressComponent.setLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
                            addressComponent.setViewportNorthEastLatLng(new LatLng(Double.parseDouble(northLat), Double.parseDouble(northLon)));
                            addressComponent.setViewportSouthWestLatLng(new LatLng(Double.parseDouble(southLat), Double.parseDouble(southLon)));
                        }catch (NullPointerException | NumberFormatException e){
                            if (!TextUtils.isEmpty(e.getMessage())){
                                LogUtil.e(ApiGeoCodingList.class.getSimpleName() + ": " + e.getMessage());
                            }
                        }
                        // The component is added whether or not the conversion above succeeded.
                        result.getAddressComponentList().add(addressComponent);
                    }
                }
                eventType = xpp.next();
            }
            return result;
        } catch (LVException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as malformed XML, becomes a plain LVException without the
            // original cause.
            throw new LVException();
        }
    }
}
