package com.lv.imanara.core.googleapi.entity;

/**
 * Google Calendar API のイベントの添付ファイル（Google Drive のファイル）
 */
public class Attachment {

    /**
     * Only the Drive file ID is read from the response.
     */
    public String fileId;
}
