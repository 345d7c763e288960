package com.example.miaow.base.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One key/value row of kv_table. Id 0 lets SQLite assign the next id on insert.
 */
@Entity(tableName = "kv_table")
data class KV(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "first") val key: String,
    @ColumnInfo(name = "second") val value: String?,
)
