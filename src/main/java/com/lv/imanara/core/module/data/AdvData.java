/*
 * Immutable holder for one advertisement's id, text, link and image URL, with status strings that
 * callers can compare against.
 */
package com.lv.imanara.core.module.data;

public class AdvData {
    public static final String SUCCESS = "success";
    public static final String ERROR   = "error";

    private final String cmId;
    private final String cmText;
    private final String cmLink;
    private final String cmImageURL;

    public AdvData(String cmId, String cmText, String cmLink, String cmImageURL) {
        this.cmId = cmId;
        this.cmText = cmText;
        this.cmLink = cmLink;
        this.cmImageURL = cmImageURL;
    }

    public String getCmImageURL() {
        return cmImageURL;
    }

    public String getCmText() {
        return cmText;
    }

    public String getCmLink() {
        return cmLink;
    }

    public String getCmId() {
        return cmId;
    }

    @Override
    public String toString() {
        return "AdvData{" +
                "cmImageURL='" + cmImageURL + '\'' +
                ", cmText='" + cmText + '\'' +
                ", cmLink='" + cmLink + '\'' +
                ", cmId='" + cmId + '\'' +
                '}';
    }
}
