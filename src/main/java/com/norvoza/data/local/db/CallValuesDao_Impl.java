/*
 * Room data access for successful_call_values, the duration and rating rows of CallValuesDatabase.
 * A single entity is inserted through a reused EntityInsertAdapter inside a suspending write
 * transaction. getCallHistory reads every row into a list with a blocking read-only call.
 * deleteAll empties the table with a blocking write transaction. Every prepared statement is
 * closed in a finally block, so a failing step or mapping still releases it.
 */
package com.norvoza.data.local.db;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.norvoza.data.local.db.model.CallValuesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CallValuesDao_Impl implements CallValuesDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<CallValuesEntity> __insertAdapterOfCallValuesEntity;

  public CallValuesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCallValuesEntity = new EntityInsertAdapter<CallValuesEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE lets an entity carrying an existing id overwrite that row, while a null id
        // adds a new row.
        return "INSERT OR REPLACE INTO `successful_call_values` (`id`,`callSecondsLength`,`callRating`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final CallValuesEntity entity) {
        // A null id is bound as NULL so the AUTOINCREMENT key is assigned by SQLite.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getCallSecondsLength());
        statement.bindLong(3, entity.getCallRating());
      }
    };
  }

  @Override
  public Object inertCallValues(final CallValuesEntity callValuesEntity,
      final Continuation<? super Unit> $completion) {
    // Suspends until the one-row insert commits, then resumes the caller through the Continuation
    // with Unit.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCallValuesEntity.insert(_connection, callValuesEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public List<CallValuesEntity> getCallHistory() {
    final String _sql = "select * from successful_call_values";
    // Unlike the insert, this blocks the calling thread and opens no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCallSecondsLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callSecondsLength");
        final int _columnIndexOfCallRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callRating");
        final List<CallValuesEntity> _result = new ArrayList<CallValuesEntity>();
        while (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // The cast keeps the low 32 bits of SQLite's 64-bit value.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final int _tmpCallSecondsLength;
          _tmpCallSecondsLength = (int) (_stmt.getLong(_columnIndexOfCallSecondsLength));
          final int _tmpCallRating;
          _tmpCallRating = (int) (_stmt.getLong(_columnIndexOfCallRating));
          _result.add(new CallValuesEntity(_tmpId,_tmpCallSecondsLength,_tmpCallRating));
        }
        // An empty table gives an empty list rather than null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    // Blocking write in a transaction with no WHERE clause, so all rows go; the lambda returns
    // null because the method has no result.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "delete from successful_call_values";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
