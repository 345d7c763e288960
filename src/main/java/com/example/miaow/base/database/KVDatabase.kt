package com.example.miaow.base.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room finds the committed KVDatabase_Impl by name, so no annotation processor runs on this.
 */
@Database(entities = [KV::class], version = 1, exportSchema = false)
abstract class KVDatabase : RoomDatabase() {
    abstract fun kvDao(): KVDao
}
