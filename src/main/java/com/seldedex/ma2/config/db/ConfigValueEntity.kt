/*
 * Room table config_value storing one config entry per shop account app id and key name, with a
 * nullable column for each supported scalar and list type.
 */
package com.seldedex.ma2.config.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.seldedex.ma2.config.db.converters.ConfigArrayConverter

/**
 * The composite primary key allows only one row per key name per app id. Nothing here forces
 * exactly one value column to be non-null, so readers must choose the column that matches the
 * key's type. The list columns are stored as JSON array text through ConfigArrayConverter.
 */
@Entity(tableName = "config_value", primaryKeys = ["shop_account_app_id", "key_name"])
data class ConfigValueEntity(
    @ColumnInfo(name = "shop_account_app_id")
    val shopAccountAppId: Int,
    @ColumnInfo(name = "key_name")
    val keyName: String,
    @ColumnInfo(name = "bool_value")
    val booleanValue: Boolean?,
    @ColumnInfo(name = "int_value")
    val intValue: Int?,
    @ColumnInfo(name = "long_value")
    val longValue: Long?,
    @ColumnInfo(name = "double_value")
    val doubleValue: Double?,
    @ColumnInfo(name = "string_value")
    val stringValue: String?,
    @ColumnInfo(name = "bool_array_value")
    @TypeConverters(ConfigArrayConverter::class)
    val booleanArrayValue: List<Boolean>?,
    @ColumnInfo(name = "int_array_value")
    @TypeConverters(ConfigArrayConverter::class)
    val intArrayValue: List<Int>?,
    @ColumnInfo(name = "double_array_value")
    @TypeConverters(ConfigArrayConverter::class)
    val doubleArrayValue: List<Double>?,
    @ColumnInfo(name = "string_array_value")
    @TypeConverters(ConfigArrayConverter::class)
    val stringArrayValue: List<String>?
)
