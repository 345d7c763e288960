package com.example.miaow.base.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface KVDao {

    /**
     * Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(bean: KV): Long

    /**
     * Returns the number of rows changed.
     */
    @Update
    suspend fun update(bean: KV): Int

    /**
     * The newest row for the key, or null.
     */
    @Query("SELECT * FROM kv_table WHERE first = :key ORDER BY id DESC LIMIT 1")
    suspend fun findByKey(key: String): KV?
}
