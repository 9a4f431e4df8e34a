/*
 * Maps each device-favorites DAO method onto one prepared SQLite statement against
 * device_favorites on a Room database. Writes run as suspend calls on a writable connection inside
 * a transaction via DBUtil.performSuspending. The per-user list is a Flow that re-runs whenever
 * device_favorites changes, while the id lookup blocks its caller on a read-only connection. One
 * EntityInsertAdapter, built in the constructor, serves both insert methods, and the adapter and
 * the list reader share one ContactConverters instance to turn rates and numbers into text and
 * back. Every read and delete filters on username except nukeTable, and each statement is closed
 * in a finally block.
 */
package com.norvoza.data.local.db.daos;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.norvoza.data.local.db.converters.ContactConverters;
import com.norvoza.data.local.db.model.DeviceFavoriteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed access to the device_favorites table; rates and numbers are kept as text columns
 * produced by ContactConverters.
 */
public final class DeviceFavoritesDao_Impl implements DeviceFavoritesDao {
  /**
   * Set once by the constructor. Every method borrows its connection from this database through
   * DBUtil or FlowUtil rather than holding one.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions. The insert adapter writes rates and numbers as
   * text with it, and getAllFavoritesFromDB parses that text back with it.
   */
  private final ContactConverters __contactConverters = new ContactConverters();

  /**
   * Created once in the constructor and reused by addToFavorites and insertAll, so the INSERT text
   * and the column binding live in one place.
   */
  private final EntityInsertAdapter<DeviceFavoriteEntity> __insertAdapterOfDeviceFavoriteEntity;

  public DeviceFavoritesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDeviceFavoriteEntity = new EntityInsertAdapter<DeviceFavoriteEntity>() {
      // An id of 0 becomes NULL through nullif in the INSERT, so SQLite assigns a fresh id; the
      // bind indexes follow the column list in createQuery.
      @Override
      protected void bind(final SQLiteStatement statement,
          final DeviceFavoriteEntity entity) {
        statement.bindLong(1, (long) entity.getId());
        if (entity.getMsisdn() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getMsisdn());
        }
        if (entity.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getNumber());
        }
        if (entity.getNumberType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getNumberType());
        }
        if (entity.getContactName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getContactName());
        }
        if (entity.getContactId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getContactId());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getUsername());
        }
        // The rate list is flattened into a single text value before binding. If the converter
        // returns null, the column is stored as SQL NULL.
        final String _tmp = __contactConverters.fromRateList(entity.getRates());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmp);
        }
        // Same as for rates: the number list becomes one text value, or SQL NULL when the
        // converter returns null.
        final String _tmp_1 = __contactConverters.fromNumberList(entity.getNumbers());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmp_1);
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes an insert that collides on the primary key or a unique index delete the
        // old row and insert the new one. For example, adding an entity with id 5 while row 5
        // exists overwrites every column of that row; nothing is merged.
        return "INSERT OR REPLACE INTO `device_favorites` (`id`,`msisdn`,`number`,`numberType`,`contactName`,`contactId`,`username`,`rates`,`numbers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public Object addToFavorites(final DeviceFavoriteEntity favouriteBeforeMigration,
      final Continuation<? super Unit> $completion) {
    // The flags false, true request a writable connection inside a transaction. The lambda returns
    // Unit, and the call suspends until the row is written.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfDeviceFavoriteEntity.insert(_connection, favouriteBeforeMigration);
      return Unit.INSTANCE;
    }, $completion);
  }

  /**
   * All entities are written in one transaction; the returned ids follow the input order.
   */
  @Override
  public Object insertAll(final DeviceFavoriteEntity[] favorites,
      final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Under INSERT OR REPLACE, each reported id is the id of the row the entity ended up in.
      // That includes ids SQLite chose for entities whose id was 0.
      return __insertAdapterOfDeviceFavoriteEntity.insertAndReturnIdsList(_connection, favorites);
    }, $completion);
  }

  @Override
  public Object replaceAllFavorites(final String username, final List<DeviceFavoriteEntity> favorites,
      final Continuation<? super List<Long>> $completion) {
    // Runs the interface's default replaceAllFavorites inside one transaction. Any database work
    // it does through this DAO commits together, or is rolled back as a whole if it throws.
    return DBUtil.performInTransactionSuspending(__db, (__cont) -> DeviceFavoritesDao.super.replaceAllFavorites(username, favorites, __cont), $completion);
  }

  /**
   * The flow emits the user's favorites once and again after every change to device_favorites. A null
   * username matches no row.
   */
  @Override
  public Flow<List<DeviceFavoriteEntity>> getAllFavoritesFromDB(final String username) {
    // Columns are located by name below, so select * does not depend on the table's column order.
    final String _sql = "select * from device_favorites where username = ?";
    // The false means the query is not wrapped in a transaction. Room watches the listed table, so
    // any write to device_favorites through this database re-runs the lambda and emits a fresh
    // list.
    return FlowUtil.createFlow(__db, false, new String[] {"device_favorites"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        // Each lookup throws if the result has no column of that name, so a schema mismatch fails
        // on the first emission instead of reading the wrong column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfMsisdn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "msisdn");
        final int _columnIndexOfNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "number");
        final int _columnIndexOfNumberType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numberType");
        final int _columnIndexOfContactName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactName");
        final int _columnIndexOfContactId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contactId");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfRates = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rates");
        final int _columnIndexOfNumbers = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "numbers");
        final List<DeviceFavoriteEntity> _result = new ArrayList<DeviceFavoriteEntity>();
        // Each row becomes one entity. When no row matches, an empty list is still returned and
        // emitted.
        while (_stmt.step()) {
          final DeviceFavoriteEntity _item;
          final int _tmpId;
          // The stored id is read as a long and narrowed to int, which keeps only the low 32 bits.
          // An id of 2147483648 would come back as -2147483648.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpMsisdn;
          if (_stmt.isNull(_columnIndexOfMsisdn)) {
            _tmpMsisdn = null;
          } else {
            _tmpMsisdn = _stmt.getText(_columnIndexOfMsisdn);
          }
          final String _tmpNumber;
          if (_stmt.isNull(_columnIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _stmt.getText(_columnIndexOfNumber);
          }
          final String _tmpNumberType;
          if (_stmt.isNull(_columnIndexOfNumberType)) {
            _tmpNumberType = null;
          } else {
            _tmpNumberType = _stmt.getText(_columnIndexOfNumberType);
          }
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
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final List<Pair<Double, Double>> _tmpRates;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfRates)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfRates);
          }
          // The rates text goes back through the converter that wrote it. A NULL column reaches
          // toRateList as null, and the converter decides what list that yields.
          _tmpRates = __contactConverters.toRateList(_tmp);
          final List<Pair<String, String>> _tmpNumbers;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfNumbers)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfNumbers);
          }
          _tmpNumbers = __contactConverters.toNumberList(_tmp_1);
          // Values are passed by position, in the same order as the INSERT column list.
          _item = new DeviceFavoriteEntity(_tmpId,_tmpMsisdn,_tmpNumber,_tmpNumberType,_tmpContactName,_tmpContactId,_tmpUsername,_tmpRates,_tmpNumbers);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the statement after every emission, including when a column
        // lookup or converter throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Object updateFavoriteById(final int favoriteId, final String number, final String name,
      final String numberType, final String username,
      final Continuation<? super Unit> $completion) {
    // Only id is matched, so this can move a favorite to another user: the username bound at index
    // 4 replaces the stored one. msisdn, contactId, rates and numbers keep their old values.
    final String _sql = "update device_favorites set number = ?, contactName = ?, numberType = ?, username = ? where id = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex;
        _argIndex = 1;
        if (number == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, number);
        }
        _argIndex = 2;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        _argIndex = 3;
        if (numberType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, numberType);
        }
        _argIndex = 4;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        _argIndex = 5;
        // The id is bound last because its placeholder is the fifth in the SQL. An id with no row
        // updates nothing and raises no error.
        _stmt.bindLong(_argIndex, (long) favoriteId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Removes the user's row for this number and contact; both must match.
   */
  @Override
  public Object deleteFromFavorites(final String contactId, final String number, final String username,
      final Continuation<? super Unit> $completion) {
    // The SQL names number before contactId, so number binds to index 1 even though contactId
    // comes first in the signature. A null in any of the three matches no row, because = NULL is
    // never true.
    final String _sql = "delete from device_favorites where number = ? and contactId = ? and username = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex;
        _argIndex = 1;
        if (number == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, number);
        }
        _argIndex = 2;
        if (contactId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, contactId);
        }
        _argIndex = 3;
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

  @Override
  public Object deleteFromFavorites(final int id, final String username,
      final Continuation<? super Unit> $completion) {
    // Both id and username must match, so a row with this id that belongs to another user is left
    // in place.
    final String _sql = "delete from device_favorites where id = ? and username = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, (long) id);
        _argIndex = 2;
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
   * Removes only the given user's rows.
   */
  @Override
  public Object deleteAllFavorites(final String username,
      final Continuation<? super Unit> $completion) {
    // A null username deletes nothing, since = NULL matches no row, rows with a NULL username
    // included.
    final String _sql = "delete from device_favorites where username = ?";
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
   * Blocks the calling thread. No matching row gives 0.
   */
  @Override
  public int getFavoriteFromDB(final String contactNumber, final String username) {
    final String _sql = "select id from device_favorites where number = ? and username = ?";
    // The flags true, false request a read-only connection without a transaction. performBlocking
    // hands the lambda's int straight back to the caller.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (contactNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, contactNumber);
        }
        _argIndex = 2;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        final int _result;
        // Only the first row is read. With no ORDER BY, when several rows share this number and
        // username, SQLite decides which id comes back.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Deletes every user's rows.
   */
  @Override
  public Object nukeTable(final Continuation<? super Unit> $completion) {
    // With no WHERE clause this clears all users at once. The write invalidates device_favorites,
    // so every open getAllFavoritesFromDB flow runs again.
    final String _sql = "delete from device_favorites";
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
   * Returns an empty list: no converter instance has to be handed in, because this class creates
   * its own ContactConverters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
