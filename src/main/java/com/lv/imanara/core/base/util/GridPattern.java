/*
 * Immutable row and column counts for a stamp card grid, as returned by GridUtil.getGridPattern.
 */
package com.lv.imanara.core.base.util;

/**
 * スタンプカードのマス目の並び（行数 × 列数）
 */
public class GridPattern {

    public final int rowNum;
    public final int colNum;

    public GridPattern(int rowNum, int colNum) {
        this.rowNum = rowNum;
        this.colNum = colNum;
    }
}
