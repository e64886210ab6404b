/*
 * Chooses rows and columns for a stamp card from its stamp count.
 */
package com.lv.imanara.core.base.util;

/**
 * スタンプ数からスタンプカードのマス目の並びを決める
 */
public class GridUtil {

    /** 1行の最大列数 */
    private static final int MAX_COL_NUM = 5;

    private GridUtil() {
    }

    /**
     * スタンプ数が入る最小の並びを返す。5個までは1行、それより多い時は5列で必要な行数。スタンプ数が0以下なら null。
     */
    public static GridPattern getGridPattern(int stampCount) {
        if (stampCount <= 0) {
            return null;
        }
        int colNum = Math.min(stampCount, MAX_COL_NUM);
        // Ceiling division: 3 stamps give 1×3, 7 give (7+4)/5 = 2 rows of 5, and 11 give 3 rows;
        // the last row may be partly empty.
        int rowNum = (stampCount + colNum - 1) / colNum;
        return new GridPattern(rowNum, colNum);
    }
}
