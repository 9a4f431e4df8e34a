/*
 * Defines and opens version 2 of CallValuesDatabase, whose one data table is
 * successful_call_values. On a new file the open delegate creates that table plus
 * room_master_table with its identity row. On each open it checks that the table on disk matches
 * the columns CallValuesDao_Impl binds and reads. It also starts the invalidation tracker so
 * observers learn of changes to that table. callValuesDao lazily builds one DAO that all callers
 * share. The other overrides report that no type converters, auto-migrations or migration specs
 * are needed.
 */
package com.norvoza.data.local.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CallValuesDatabase_Impl extends CallValuesDatabase {
  private volatile CallValuesDao _callValuesDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 2 and the two hash strings describe the schema this code expects, and Room compares
    // the identity hash stored in the file against them when the file is opened.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "6016def6b7c543524738d32d579800d0", "d558c8716b36517cfc5633ea0b29a246") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // The column types and nullability here must match onValidateSchema exactly; id lacks NOT
        // NULL, which is why validation lists it as nullable.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `successful_call_values` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `callSecondsLength` INTEGER NOT NULL, `callRating` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into the file so later opens can check it was created for this
        // schema; OR REPLACE keeps a single row if this runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6016def6b7c543524738d32d579800d0')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Drops only the data table, not room_master_table.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `successful_call_values`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Sets up the invalidation tracker on the connection each time the file is opened.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Clears any full-text search sync triggers before migration SQL runs.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsSuccessfulCallValues = new HashMap<String, TableInfo.Column>(3);
        // The arguments are the name, affinity, not-null flag, primary key position (1 for id, 0
        // for the others), default value and origin; id is not-null false, matching the CREATE
        // TABLE.
        _columnsSuccessfulCallValues.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessfulCallValues.put("callSecondsLength", new TableInfo.Column("callSecondsLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuccessfulCallValues.put("callRating", new TableInfo.Column("callRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSuccessfulCallValues = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSuccessfulCallValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuccessfulCallValues = new TableInfo("successful_call_values", _columnsSuccessfulCallValues, _foreignKeysSuccessfulCallValues, _indicesSuccessfulCallValues);
        final TableInfo _existingSuccessfulCallValues = TableInfo.read(connection, "successful_call_values");
        // Any difference, such as an extra column or changed nullability, returns a failed result
        // whose message prints the expected and the found table side by side.
        if (!_infoSuccessfulCallValues.equals(_existingSuccessfulCallValues)) {
          return new RoomOpenDelegate.ValidationResult(false, "successful_call_values(com.norvoza.data.local.db.model.CallValuesEntity).\n"
                  + " Expected:\n" + _infoSuccessfulCallValues + "\n"
                  + " Found:\n" + _existingSuccessfulCallValues);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only successful_call_values is tracked, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "successful_call_values");
  }

  @Override
  public void clearAllTables() {
    // The false flag says there are no foreign keys to handle while clearing the listed table.
    super.performClear(false, "successful_call_values");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CallValuesDao.class, CallValuesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CallValuesDao callValuesDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // check under the lock stops two threads from each building one.
    if (_callValuesDao != null) {
      return _callValuesDao;
    } else {
      synchronized(this) {
        if(_callValuesDao == null) {
          _callValuesDao = new CallValuesDao_Impl(this);
        }
        return _callValuesDao;
      }
    }
  }
}
