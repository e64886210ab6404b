/*
 * Describes a config file read from assets: its schema version, config version and its entries.
 */
package com.seldedex.ma2.config.internal

/**
 * assets に置いたコンフィグファイル（schema_version ごとに定義クラスを持つ）
 */
internal interface LocalConfigFile {
    val schemaVersion: Int
    val configVersion: Int
    val values: List<LocalConfigFileValue>
}
