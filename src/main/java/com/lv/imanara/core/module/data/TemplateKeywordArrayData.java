/*
 * Serializable holder for a list of keyword entries, set and read as a whole.
 */
package com.lv.imanara.core.module.data;

import java.io.Serializable;
import java.util.List;

public class TemplateKeywordArrayData implements Serializable {

	/**
	 * Version stamp checked when an instance is deserialized.
	 */
	private static final long serialVersionUID = 1L;

	public List<TemplateKeywordData> mMenuList;

	/**
	 * リスト設定
	 */
	public void setList(List<TemplateKeywordData> list) {
		mMenuList = list;
	}

	/**
	 * リスト取得
	 */
	public List<TemplateKeywordData> getList() {
		return mMenuList;
	}

}
