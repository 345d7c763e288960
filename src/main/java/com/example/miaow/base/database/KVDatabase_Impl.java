/*
 * Room database subclass for schema version 1, which holds the single table `kv_table`. Its open
 * helper creates the table, records the schema identity hash, and validates the on-disk layout on
 * each open. It forwards create, open and destructive-migration events to any registered
 * `RoomDatabase.Callback` in `mCallbacks`. It wires an invalidation tracker to `kv_table`, can
 * wipe all data, and hands out one lazily created `KVDao_Impl`.
 */
package com.example.miaow.base.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KVDatabase_Impl extends KVDatabase {
    private volatile KVDao kVDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // `Delegate(1)` declares schema version 1. `RoomOpenHelper` compares the two trailing hash
        // strings with the hash stored in `room_master_table` to tell whether the on-disk schema
        // matches.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // With AUTOINCREMENT, ids of deleted rows are not reused, so the highest id stays
                // the newest row, which is what `findByKey` relies on.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `kv_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first` TEXT NOT NULL, `second` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 holds the identity hash that later opens read back for
                // comparison.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7440a26c479abf0b3d5dd9a4084a914')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Reached only on destructive migration; listeners are told after the table is
                // gone.
                _db.execSQL("DROP TABLE IF EXISTS `kv_table`");
                if (KVDatabase_Impl.this.mCallbacks == null) {
                    return;
                }
                int _size = KVDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) KVDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (KVDatabase_Impl.this.mCallbacks == null) {
                    return;
                }
                int _size = KVDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) KVDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker initialized before user
                // callbacks run, so an `onOpen` listener sees a ready database.
                KVDatabase_Impl.this.mDatabase = _db;
                KVDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (KVDatabase_Impl.this.mCallbacks == null) {
                    return;
                }
                int _size = KVDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0; _i < _size; _i++) {
                    ((RoomDatabase.Callback) KVDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops full-text search sync triggers before migrating; `kv_table` itself has no
                // such triggers.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsKvTable = new HashMap<>(3);
                // The arguments are name, SQL type, not-null, primary-key position, default value
                // and origin; only `id` has a primary-key position (1).
                _columnsKvTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsKvTable.put("first", new TableInfo.Column("first", "TEXT", true, 0, null, 1));
                _columnsKvTable.put("second", new TableInfo.Column("second", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysKvTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesKvTable = new HashSet<>(0);
                TableInfo _infoKvTable = new TableInfo("kv_table", _columnsKvTable, _foreignKeysKvTable, _indicesKvTable);
                TableInfo _existingKvTable = TableInfo.read(_db, "kv_table");
                // The check compares columns, foreign keys and indices. A mismatch returns false
                // with an expected-versus-found message, and Room then refuses to open the
                // database.
                if (_infoKvTable.equals(_existingKvTable)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "kv_table(com.example.miaow.base.database.KV).\n Expected:\n" + _infoKvTable + "\n Found:\n" + _existingKvTable);
            }
        }, "f7440a26c479abf0b3d5dd9a4084a914", "e38b47723312e6a53bca670427dbe5d2");
        // A null `config.name` gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Tracks only `kv_table`, with no shadow or view tables, so observers of that table are
        // notified after writes commit.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "kv_table");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the wipe and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `kv_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log, then runs VACUUM to shrink the file. VACUUM cannot
            // run inside a transaction, so it is skipped when a caller's outer transaction is
            // still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps the DAO to its required converters, which is an empty list.
        _typeConvertersMap.put(KVDao.class, KVDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations exist for version 1.
        HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public KVDao kvDao() {
        KVDao kVDao;
        // Double-checked locking on the volatile field: after the first creation calls skip the
        // lock, and only one `KVDao_Impl` is ever built per database instance.
        if (this.kVDao != null) {
            return this.kVDao;
        }
        synchronized (this) {
            if (this.kVDao == null) {
                this.kVDao = new KVDao_Impl(this);
            }
            kVDao = this.kVDao;
        }
        return kVDao;
    }
}
