/*
 * Contract for screens that can capture a screenshot for an issue report.
 */
package com.lv.imanara.issuereport;

/**
 * 不具合報告用のスクリーンショットを撮れる画面
 */
public interface ScreenshotEnableActivity {
    void takeScreenshot();
}
