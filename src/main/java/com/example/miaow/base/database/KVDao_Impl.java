/*
 * Room DAO implementation that stores key/value rows in `kv_table` through one shared
 * `RoomDatabase`. The insert and update adapters are built once in the constructor and reused for
 * every call. `insert` and `update` each wrap their adapter call in an explicit transaction and
 * run through `CoroutinesRoom.execute`. `findByKey` builds a one-shot query, runs it off the
 * transaction path with a cancellation signal, and maps at most one cursor row back to a `KV`.
 */
package com.example.miaow.base.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class KVDao_Impl implements KVDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<KV> insertionAdapterOfKV;
    private final EntityDeletionOrUpdateAdapter<KV> updateAdapterOfKV;

    public KVDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfKV = new EntityInsertionAdapter<KV>(db) {
            @Override
            protected String createQuery() {
                // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a fresh
                // autoincrement id. A non-zero id instead replaces the row with that id, e.g.
                // KV(0,"a","b") gets a new id while KV(5,"a","c") overwrites row 5.
                return "INSERT OR REPLACE INTO `kv_table` (`id`,`first`,`second`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KV value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getKey());
                // The `second` column is nullable, so a null value is stored as SQL NULL rather
                // than passed to `bindString`.
                if (value.getValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getValue());
                }
            }
        };
        this.updateAdapterOfKV = new EntityDeletionOrUpdateAdapter<KV>(db) {
            @Override
            protected String createQuery() {
                // Rows are matched on the id bound at position 4, which is the bean's own id, so
                // the row keeps its id and 0 rows change if no row has it.
                return "UPDATE OR ABORT `kv_table` SET `id` = ?,`first` = ?,`second` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, KV value) {
                stmt.bindLong(1, value.getId());
                stmt.bindString(2, value.getKey());
                if (value.getValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getValue());
                }
                stmt.bindLong(4, value.getId());
            }
        };
    }

    @Override
    public Object insert(final KV bean, Continuation<? super Long> $completion) {
        // Returns Object because, under the Kotlin suspend convention, the Long may be delivered
        // later through `$completion`; `true` makes Room run the callable on its transaction
        // executor.
        return CoroutinesRoom.execute(this.db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                Long valueOf;
                KVDao_Impl.this.db.beginTransaction();
                try {
                    valueOf = Long.valueOf(KVDao_Impl.this.insertionAdapterOfKV.insertAndReturnId(bean));
                    // Marking success before `endTransaction` commits the insert; if the adapter
                    // throws, the finally block ends the transaction without it, rolling back.
                    KVDao_Impl.this.db.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    KVDao_Impl.this.db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final KV bean, Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int tmpResult;
                KVDao_Impl.this.db.beginTransaction();
                try {
                    // `handle` returns the count of rows changed, which is 0 or 1 because id is
                    // the primary key.
                    tmpResult = KVDao_Impl.this.updateAdapterOfKV.handle(bean);
                    KVDao_Impl.this.db.setTransactionSuccessful();
                    return Integer.valueOf(tmpResult);
                } finally {
                    KVDao_Impl.this.db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByKey(String key, Continuation<? super KV> $completion) {
        // Inserts with id 0 never dedupe by key, so one key can have several rows. The highest id
        // wins: for rows (1,"k","a") and (4,"k","b") the result is row 4.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM kv_table WHERE first = ? ORDER BY id DESC LIMIT 1", 1);
        _statement.bindString(1, key);
        // The signal lets coroutine cancellation abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.db, false, _cancellationSignal, new Callable<KV>() {
            @Override
            public KV call() throws Exception {
                KV _result = null;
                Cursor _cursor = DBUtil.query(KVDao_Impl.this.db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "second");
                    // An empty cursor leaves `_result` null, so an unknown key resolves to null.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
                        KV kV = new KV(_tmpId, _tmpKey, _tmpValue);
                        _result = kV;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled statement released even when mapping
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reports no type converters; `KVDatabase_Impl.getRequiredTypeConverters` consults this list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
