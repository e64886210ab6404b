/*
 * Serializable holder with no fields beyond its serialization version.
 */
package com.lv.imanara.core.module.data;

import java.io.Serializable;

/**
 * テンプレートキーワード
 */
public class TemplateKeywordData implements Serializable {

	private static final long serialVersionUID = 1L;
}
