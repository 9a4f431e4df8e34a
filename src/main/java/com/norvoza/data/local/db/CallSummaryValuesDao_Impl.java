/*
 * Room data access for the call_summary_values table, whose rows hold a nullable integer id, a
 * call length in seconds and a rating. Each operation runs its SQL through DBUtil on the shared
 * RoomDatabase. The array insert and the full delete run as suspending write transactions that
 * finish through the Continuation. getCallHistory is a blocking read-only call that maps every row
 * into a new list. The insert adapter is built once in the constructor and reused, and each
 * prepared statement is closed in a finally block so a failing step still releases it.
 */
package com.norvoza.data.local.db;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.norvoza.data.local.db.model.CallSummaryValuesEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CallSummaryValuesDao_Impl implements CallSummaryValuesDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<CallSummaryValuesEntity> __insertAdapterOfCallSummaryValuesEntity;

  public CallSummaryValuesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCallSummaryValuesEntity = new EntityInsertAdapter<CallSummaryValuesEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE makes an entity whose id already exists overwrite that row instead of failing
        // on the primary key; inserting id 3 twice leaves one row holding the second values.
        return "INSERT OR REPLACE INTO `call_summary_values` (`id`,`callSecondsLength`,`callRating`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final CallSummaryValuesEntity entity) {
        // A null id is bound as SQL NULL so SQLite assigns the next AUTOINCREMENT key; a set id
        // targets that exact row.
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
  public Object inertCallValues(final CallSummaryValuesEntity[] callValuesEntity,
      final Continuation<? super Unit> $completion) {
    // The flags mark the work as a write inside a transaction, so the whole array commits together
    // or rolls back if one insert throws; an empty array inserts nothing.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfCallSummaryValuesEntity.insert(_connection, callValuesEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public List<CallSummaryValuesEntity> getCallHistory() {
    final String _sql = "select * from call_summary_values";
    // Read-only and outside a transaction; the calling thread stays blocked until every row has
    // been mapped.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once before the loop, so a missing column throws
        // before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCallSecondsLength = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callSecondsLength");
        final int _columnIndexOfCallRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callRating");
        final List<CallSummaryValuesEntity> _result = new ArrayList<CallSummaryValuesEntity>();
        while (_stmt.step()) {
          final Integer _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            // SQLite hands back 64-bit integers, and the cast keeps the low 32 bits, so the values
            // are expected to fit in an int.
            _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          }
          final int _tmpCallSecondsLength;
          _tmpCallSecondsLength = (int) (_stmt.getLong(_columnIndexOfCallSecondsLength));
          final int _tmpCallRating;
          _tmpCallRating = (int) (_stmt.getLong(_columnIndexOfCallRating));
          _result.add(new CallSummaryValuesEntity(_tmpId,_tmpCallSecondsLength,_tmpCallRating));
        }
        // An empty table yields an empty list, not null.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object nukeTable(final Continuation<? super Unit> $completion) {
    // Removes every row in one write transaction; a DELETE returns no rows, so a single step
    // executes it.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "delete from call_summary_values";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Every column maps to an integer, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
