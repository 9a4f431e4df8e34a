/*
 * Maps ContactEntity objects to and from the contacts table through Room's statement API.
 * insertAll and nukeTable run through DBUtil.performSuspending in a write transaction, and
 * getAllContacts returns a Flow that runs its query again whenever contacts changes. One
 * ContactConverters instance turns the numbers list of string pairs and the rates list of double
 * pairs into text columns and parses them back when rows are read.
 */
package com.norvoza.data.local.db.daos;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.norvoza.data.local.db.converters.ContactConverters;
import com.norvoza.data.local.db.model.ContactEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ContactsDao_Impl implements ContactsDao {
  private final RoomDatabase __db;

  private final ContactConverters __contactConverters = new ContactConverters();

  private final EntityInsertAdapter<ContactEntity> __insertAdapterOfContactEntity;

  public ContactsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 5 follow the column list in createQuery; changing one without the other
    // writes values into the wrong columns.
    this.__insertAdapterOfContactEntity = new EntityInsertAdapter<ContactEntity>() {
      @Override
      protected void bind(final SQLiteStatement statement,
          final ContactEntity entity) {
        statement.bindLong(1, (long) entity.getId());
        if (entity.getContactName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getContactName());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getContactId());
        }
        // The list is stored as one text value produced by fromNumberList, with a null result
        // stored as NULL. It must be read back with toNumberList from the same converter class.
        final String _tmp = __contactConverters.fromNumberList(entity.getNumbers());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = __contactConverters.fromRateList(entity.getRates());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
      }

      @Override
      protected String createQuery() {
        // An id of 0 becomes NULL so SQLite assigns a new row id. A conflicting existing row is
        // deleted and replaced.
        return "INSERT OR REPLACE INTO `contacts` (`id`,`contactName`,`contactId`,`numbers`,`rates`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
  }

  /**
   * Inserts the array in one transaction and returns the row ids in array order. An empty array
   * returns an empty list.
   */
  @Override
  public Object insertAll(final ContactEntity[] rate,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      return __insertAdapterOfContactEntity.insertAndReturnIdsList(_connection, rate);
    }, $completion);
  }

  @Override
  public Flow<List<ContactEntity>> getAllContacts() {
    // Sorted by name ascending. In SQLite, NULL names sort before all text in ascending order.
    final String _sql = "select * from contacts order by contactName asc";
    return FlowUtil.createFlow(__db, false, new String[] {"contacts"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfContactName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactName");
        final int _columnIndexOfContactId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactId");
        final int _columnIndexOfNumbers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numbers");
        final int _columnIndexOfRates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rates");
        final List<ContactEntity> _result = new ArrayList<ContactEntity>();
        while (_stmt.step()) {
          final ContactEntity _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpContactName;
          if (_stmt.isNull(_columnIndexOfContactName)) {
            _tmpContactName = null;
          } else {
            _tmpContactName = _stmt.getText(_columnIndexOfContactName);
          }
          final String _tmpContactId;
          if (_stmt.isNull(_columnIndexOfContactId)) {
            _tmpContactId = null;
          } else {
            _tmpContactId = _stmt.getText(_columnIndexOfContactId);
          }
          final List<Pair<String, String>> _tmpNumbers;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfNumbers)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfNumbers);
          }
          // A NULL column reaches toNumberList as null, and its result is passed to the entity
          // unchanged.
          _tmpNumbers = __contactConverters.toNumberList(_tmp);
          final List<Pair<Double, Double>> _tmpRates;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfRates)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRates);
          }
          _tmpRates = __contactConverters.toRateList(_tmp_1);
          _item = new ContactEntity(_tmpId,_tmpContactName,_tmpContactId,_tmpNumbers,_tmpRates);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes every contact row in one statement, after which getAllContacts collectors receive an
   * empty list.
   */
  @Override
  public Object nukeTable(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM contacts";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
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
   * Reports no converter classes. ContactConverters is created by this class's field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
