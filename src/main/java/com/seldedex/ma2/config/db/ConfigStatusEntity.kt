/*
 * Room table config_status holding one row per shopAccountAppId, its primary key, with that app's
 * config version and optional last fetch time and status.
 */
package com.seldedex.ma2.config.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "config_status")
data class ConfigStatusEntity(
    @PrimaryKey
    val shopAccountAppId: Int,
    @ColumnInfo(name = "config_version")
    val configVersion: Int,
    @ColumnInfo(name = "last_fetch_datetime")
    val lastFetchDateTimeMillis: Long? = null,
    @ColumnInfo(name = "last_fetch_status")
    val lastFetchStatus: Int? = null
)
