/*
 * Maps HistoryEntity objects to and from rows of the call_history table through Room's SQLite
 * statement API. Writes run through DBUtil.performSuspending on a writable connection inside a
 * transaction, and the caller's coroutine resumes when the block returns. Reads are wrapped by
 * FlowUtil.createFlow, so each returned Flow runs its query again and emits a fresh list whenever
 * call_history changes, including after this class's own inserts, updates and deletes. One
 * DateTimeConverter per instance turns the dateTime column's text into a Date and back, both in
 * the insert binder and in all three read mappings. Every statement is prepared, bound by 1-based
 * position, stepped, and then closed in a finally block.
 */
package com.norvoza.data.local.db.daos;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.norvoza.data.local.db.converters.DateTimeConverter;
import com.norvoza.data.local.db.model.HistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class CallHistoryDao_Impl implements CallHistoryDao {
  /**
   * Database whose connections every query and write in this class borrow, for both the Flow
   * readers and the suspending writers.
   */
  private final RoomDatabase __db;

  /**
   * Shared by the insert binder and the read loops: dateToTimestamp produces the text stored in
   * dateTime, and fromTimestamp parses that same text when rows are read back.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  /**
   * Built once in the constructor and reused by every insertAll call; it holds both the INSERT
   * text and the binding of one entity to its twelve parameters.
   */
  private final EntityInsertAdapter<HistoryEntity> __insertAdapterOfHistoryEntity;

  public CallHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 12 follow the column list in createQuery below. Reordering one without
    // the other would write values into the wrong columns without any error.
    this.__insertAdapterOfHistoryEntity = new EntityInsertAdapter<HistoryEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final HistoryEntity entity) {
        // The id is always bound, even when it is 0; the nullif in the query decides whether a new
        // key is generated.
        statement.bindLong(1, (long) entity.getId());
        if (entity.getMsisdn() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMsisdn());
        }
        if (entity.getCallId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCallId());
        }
        // The Date passes through the converter first, and a null result is stored as SQL NULL
        // rather than as text.
        final String _tmp = __dateTimeConverter.dateToTimestamp(entity.getDateTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        if (entity.getNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getNumber());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getUsername());
        }
        // duration is a primitive int, so it is never NULL in the row; it is widened to long for
        // binding.
        statement.bindLong(7, (long) entity.getDuration());
        if (entity.getCost() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getCost());
        }
        if (entity.getError() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getError());
        }
        if (entity.getCostCurrency() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getCostCurrency());
        }
        // The boolean is stored as 1 or 0; the readers map any nonzero value back to true.
        final int _tmp_1 = entity.getHasBackendInfo() ? 1 : 0;
        statement.bindLong(11, (long) _tmp_1);
        if (entity.getContactName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getContactName());
        }
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id; any other id is
        // kept. INSERT OR REPLACE deletes a conflicting row and writes the new one, so
        // re-inserting an entity with an existing id overwrites that row.
        return "INSERT OR REPLACE INTO `call_history` (`id`,`msisdn`,`callId`,`dateTime`,`number`,`username`,`duration`,`cost`,`error`,`costCurrency`,`hasBackendInfo`,`contactName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  /**
   * Inserts the whole array in one write transaction and returns the row ids in the same order as
   * the array, for example two new entities with id 0 might yield [41, 42]. If one row's insert
   * throws, the transaction rolls back the rows already written in that call. An empty array gives
   * an empty list.
   */
  @Override
  public Object insertAll(final HistoryEntity[] history,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfHistoryEntity.insertAndReturnIdsList(_connection, history);
    }, $completion);
  }

  /**
   * Lists one user's calls, newest first by the stored dateTime text. A null username is bound as
   * NULL, and because `username = NULL` is never true in SQL, that case always emits an empty
   * list.
   */
  @Override
  public Flow<List<HistoryEntity>> getAllCallHistory(final String username) {
    final String _sql = "select * from call_history where username = ? order by dateTime desc";
    // The table array tells Room which table to watch. Each change to call_history makes the
    // lambda run again on a new statement, and the Flow emits the new list.
    return FlowUtil.createFlow(__db, false, new String[] {"call_history"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        // Column positions are looked up by name once per run, before any row is read, so the
        // mapping does not depend on the column order of select *. A missing column throws here,
        // and the finally block still closes the statement.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfMsisdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "msisdn");
        final int _columnIndexOfCallId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callId");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfCost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cost");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfCostCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costCurrency");
        final int _columnIndexOfHasBackendInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasBackendInfo");
        final int _columnIndexOfContactName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactName");
        final List<HistoryEntity> _result = new ArrayList<HistoryEntity>();
        // Each step() moves to the next row. When no rows match, the loop never runs, and the
        // result is an empty list, not null.
        while (_stmt.step()) {
          final HistoryEntity _item;
          final int _tmpId;
          // The stored integer is read as a long and cast to int, so values outside the int range
          // would wrap.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpMsisdn;
          if (_stmt.isNull(_columnIndexOfMsisdn)) {
            _tmpMsisdn = null;
          } else {
            _tmpMsisdn = _stmt.getText(_columnIndexOfMsisdn);
          }
          final String _tmpCallId;
          if (_stmt.isNull(_columnIndexOfCallId)) {
            _tmpCallId = null;
          } else {
            _tmpCallId = _stmt.getText(_columnIndexOfCallId);
          }
          final Date __tmpDateTime;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfDateTime);
          }
          // A NULL dateTime reaches fromTimestamp as null, and its result goes into the entity as
          // returned.
          __tmpDateTime = __dateTimeConverter.fromTimestamp(_tmp);
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpCost;
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _stmt.getText(_columnIndexOfCost);
          }
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          final String _tmpCostCurrency;
          if (_stmt.isNull(_columnIndexOfCostCurrency)) {
            _tmpCostCurrency = null;
          } else {
            _tmpCostCurrency = _stmt.getText(_columnIndexOfCostCurrency);
          }
          final boolean _tmpHasBackendInfo;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfHasBackendInfo));
          // Any nonzero stored value counts as true: 1 gives true and 0 gives false.
          _tmpHasBackendInfo = _tmp_1 != 0;
          final String _tmpContactName;
          if (_stmt.isNull(_columnIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = _stmt.getText(_columnIndexOfContactName);
          }
          // The arguments follow HistoryEntity's constructor order, which differs from nothing
          // else here but must stay aligned with it.
          _item = new HistoryEntity(_tmpId,_tmpMsisdn,_tmpCallId,__tmpDateTime,_tmpNumber,_tmpUsername,_tmpDuration,_tmpCost,_tmpError,_tmpCostCurrency,_tmpHasBackendInfo,_tmpContactName);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Runs on both normal return and exception, so each emission releases its statement before
        // the next run prepares a new one.
        _stmt.close();
      }
    });
  }

  /**
   * Same mapping as the filtered version, but with no WHERE clause. It returns every user's rows,
   * including rows whose username is NULL, which the username-filtered queries can never match.
   */
  @Override
  public Flow<List<HistoryEntity>> getAllCallHistory() {
    // Ordering uses the dateTime column as written by dateToTimestamp.
    final String _sql = "select * from call_history order by dateTime desc";
    return FlowUtil.createFlow(__db, false, new String[] {"call_history"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfMsisdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "msisdn");
        final int _columnIndexOfCallId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callId");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfCost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cost");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfCostCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costCurrency");
        final int _columnIndexOfHasBackendInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasBackendInfo");
        final int _columnIndexOfContactName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactName");
        final List<HistoryEntity> _result = new ArrayList<HistoryEntity>();
        while (_stmt.step()) {
          final HistoryEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpMsisdn;
          if (_stmt.isNull(_columnIndexOfMsisdn)) {
            _tmpMsisdn = null;
          } else {
            _tmpMsisdn = _stmt.getText(_columnIndexOfMsisdn);
          }
          final String _tmpCallId;
          if (_stmt.isNull(_columnIndexOfCallId)) {
            _tmpCallId = null;
          } else {
            _tmpCallId = _stmt.getText(_columnIndexOfCallId);
          }
          final Date __tmpDateTime;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfDateTime);
          }
          __tmpDateTime = __dateTimeConverter.fromTimestamp(_tmp);
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpCost;
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _stmt.getText(_columnIndexOfCost);
          }
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          final String _tmpCostCurrency;
          if (_stmt.isNull(_columnIndexOfCostCurrency)) {
            _tmpCostCurrency = null;
          } else {
            _tmpCostCurrency = _stmt.getText(_columnIndexOfCostCurrency);
          }
          final boolean _tmpHasBackendInfo;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfHasBackendInfo));
          _tmpHasBackendInfo = _tmp_1 != 0;
          final String _tmpContactName;
          if (_stmt.isNull(_columnIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = _stmt.getText(_columnIndexOfContactName);
          }
          _item = new HistoryEntity(_tmpId,_tmpMsisdn,_tmpCallId,__tmpDateTime,_tmpNumber,_tmpUsername,_tmpDuration,_tmpCost,_tmpError,_tmpCostCurrency,_tmpHasBackendInfo,_tmpContactName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns one page of a user's calls, newest first. For example, limit 20 with offset 40 skips
   * the 40 newest rows and emits at most the next 20. SQLite treats a negative LIMIT as no upper
   * bound, and an offset past the last row yields an empty list.
   */
  @Override
  public Flow<List<HistoryEntity>> getCallHistory(final String username, final int limit,
      final int offset) {
    final String _sql = "\n"
            + "        SELECT * FROM call_history \n"
            + "        WHERE username = ? \n"
            + "        ORDER BY dateTime DESC \n"
            + "        LIMIT ? OFFSET ?\n"
            + "        ";
    return FlowUtil.createFlow(__db, false, new String[] {"call_history"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        // Positions 1 to 3 follow the order of the ? marks in the SQL: username, then limit, then
        // offset.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, (long) limit);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, (long) offset);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfMsisdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "msisdn");
        final int _columnIndexOfCallId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "callId");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfCost = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cost");
        final int _columnIndexOfError = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "error");
        final int _columnIndexOfCostCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costCurrency");
        final int _columnIndexOfHasBackendInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasBackendInfo");
        final int _columnIndexOfContactName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactName");
        final List<HistoryEntity> _result = new ArrayList<HistoryEntity>();
        while (_stmt.step()) {
          final HistoryEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpMsisdn;
          if (_stmt.isNull(_columnIndexOfMsisdn)) {
            _tmpMsisdn = null;
          } else {
            _tmpMsisdn = _stmt.getText(_columnIndexOfMsisdn);
          }
          final String _tmpCallId;
          if (_stmt.isNull(_columnIndexOfCallId)) {
            _tmpCallId = null;
          } else {
            _tmpCallId = _stmt.getText(_columnIndexOfCallId);
          }
          final Date __tmpDateTime;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfDateTime);
          }
          __tmpDateTime = __dateTimeConverter.fromTimestamp(_tmp);
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final int _tmpDuration;
          _tmpDuration = (int) (_stmt.getLong(_columnIndexOfDuration));
          final String _tmpCost;
          if (_stmt.isNull(_columnIndexOfCost)) {
            _tmpCost = null;
          } else {
            _tmpCost = _stmt.getText(_columnIndexOfCost);
          }
          final String _tmpError;
          if (_stmt.isNull(_columnIndexOfError)) {
            _tmpError = null;
          } else {
            _tmpError = _stmt.getText(_columnIndexOfError);
          }
          final String _tmpCostCurrency;
          if (_stmt.isNull(_columnIndexOfCostCurrency)) {
            _tmpCostCurrency = null;
          } else {
            _tmpCostCurrency = _stmt.getText(_columnIndexOfCostCurrency);
          }
          final boolean _tmpHasBackendInfo;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfHasBackendInfo));
          _tmpHasBackendInfo = _tmp_1 != 0;
          final String _tmpContactName;
          if (_stmt.isNull(_columnIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = _stmt.getText(_columnIndexOfContactName);
          }
          _item = new HistoryEntity(_tmpId,_tmpMsisdn,_tmpCallId,__tmpDateTime,_tmpNumber,_tmpUsername,_tmpDuration,_tmpCost,_tmpError,_tmpCostCurrency,_tmpHasBackendInfo,_tmpContactName);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets cost and costCurrency on every row whose callId matches, whatever the row's username is.
   * When no row matches, or callId is null (NULL never equals anything), nothing changes and no
   * error is raised.
   */
  @Override
  public Object updateCallHistory(final String callId, final String cost, final String costCurrency,
      final Continuation<? super Unit> $completion) {
    final String _sql = "update call_history set cost = ?, costCurrency = ? where callId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (cost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cost);
        }
        _argIndex = 2;
        if (costCurrency == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, costCurrency);
        }
        _argIndex = 3;
        if (callId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, callId);
        }
        // A single step executes the UPDATE. Unit.INSTANCE is the value that completes the
        // suspending call.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Updates cost, duration, costCurrency and hasBackendInfo only where both callId and username
   * match. Binding follows the order of the ? marks in the SQL (cost, duration, costCurrency,
   * hasBackendInfo, callId, username), not the method's parameter order.
   */
  @Override
  public Object updateCallHistory(final String callId, final boolean hasBackendInfo,
      final int duration, final String cost, final String username, final String costCurrency,
      final Continuation<? super Unit> $completion) {
    final String _sql = "\n"
            + "        update call_history\n"
            + "        set cost = ?, duration = ?, costCurrency = ?, hasBackendInfo = ?\n"
            + "        where callId = ?\n"
            + "        and username = ?\n"
            + "        ";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (cost == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cost);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, (long) duration);
        _argIndex = 3;
        if (costCurrency == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, costCurrency);
        }
        _argIndex = 4;
        // Stored as 1 or 0, matching how the insert binder writes this column.
        final int _tmp = hasBackendInfo ? 1 : 0;
        _stmt.bindLong(_argIndex, (long) _tmp);
        _argIndex = 5;
        if (callId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, callId);
        }
        _argIndex = 6;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Gives the supplied username to every row that has none yet. Rows already owned by a user are
   * untouched, so a second call with a different name finds nothing to change. A null argument
   * writes NULL over NULL and has no effect.
   */
  @Override
  public Object addUsernameToCallHistory(final String username,
      final Continuation<? super Unit> $completion) {
    final String _sql = "update call_history set username = ? where username is null";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Deletes only the given user's rows. A null username matches no row, so nothing is deleted.
   * Collectors of the call_history Flows receive the reduced list afterwards.
   */
  @Override
  public Object clearAllHistory(final String username,
      final Continuation<? super Unit> $completion) {
    final String _sql = "delete from call_history where username = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Removes rows matching both username and id. The id arrives as a String and is bound as text,
   * and a null for either argument matches nothing.
   */
  @Override
  public Object deleteIndividualCallHistoryItem(final String username, final String id,
      final Continuation<? super Unit> $completion) {
    final String _sql = "delete from call_history where username = ? and id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Reports no converter classes. The DateTimeConverter this class needs is created in its own
   * field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
