/*
 * One stamp-rally checkpoint from a stamp element. Its coordinates stay as raw latitude and
 * longitude strings. A missing is_checked_in parses as false, the same as an unvisited checkpoint.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * スタンプラリーのスタンプ(チェックポイント)1つ
 */
@Root(name = "stamp", strict = false)
public class StampData {

    /** 表示順 */
    @Element(name = "stamp_position", required = false)
    public int stampPosition;

    @Element(name = "is_checked_in", required = false)
    public boolean isCheckedIn;

    @Element(name = "before_stamp_image", required = false)
    public String beforeStampImage;

    @Element(name = "after_stamp_image", required = false)
    public String afterStampImage;

    @Element(name = "check_point_name", required = false)
    public String checkPointName;

    @Element(name = "check_point_lat", required = false)
    public String checkPointLat;

    @Element(name = "check_point_lon", required = false)
    public String checkPointLon;
}
