/*
 * Room opens the file through createOpenDelegate. A new file gets createAllTables. An older file
 * runs the steps from getAutoMigrations and is then checked by onValidateSchema. Every open starts
 * the invalidation tracker that createInvalidationTracker builds. Each DAO getter builds its DAO
 * once and shares it. dropAllTables, the tracker and clearAllTables name the same seven tables, so
 * a table added to one of these lists belongs in the others.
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

import com.norvoza.data.local.db.daos.CallHistoryDao;
import com.norvoza.data.local.db.daos.CallHistoryDao_Impl;
import com.norvoza.data.local.db.daos.ContactsDao;
import com.norvoza.data.local.db.daos.ContactsDao_Impl;
import com.norvoza.data.local.db.daos.DeviceFavoritesDao;
import com.norvoza.data.local.db.daos.DeviceFavoritesDao_Impl;
import com.norvoza.data.local.db.daos.FavouritesDao;
import com.norvoza.data.local.db.daos.FavouritesDao_Impl;
import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao;
import com.norvoza.data.local.db.daos.InAppPurchaseHistoryDao_Impl;
import com.norvoza.data.local.db.daos.RatesDao;
import com.norvoza.data.local.db.daos.RatesDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database at schema version 15 with seven tables. The schema is the one the DAO implementations
 * and the auto-migrations write; version 15 has the same tables as version 14.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
  /**
   * Each DAO field starts null and is set once by its getter; volatile lets the unlocked read in
   * the getter see a fully built DAO.
   */
  private volatile CallHistoryDao _callHistoryDao;

  private volatile ContactsDao _contactsDao;

  private volatile FavouritesDao _favouritesDao;

  private volatile DeviceFavoritesDao _deviceFavoritesDao;

  private volatile InAppPurchaseHistoryDao _inAppPurchaseHistoryDao;

  private volatile RatesDao _ratesDao;

  private volatile CallSummaryValuesDao _callSummaryValuesDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The arguments are the schema version and the identity hash, given twice. On open, Room
    // compares the hash stored in room_master_table with this one and rejects a file whose stored
    // hash differs.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(15, "e3ae65ea94c33f927500b9711a1f1035", "e3ae65ea94c33f927500b9711a1f1035") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. hasBackendInfo defaults
        // to 0, so a row written without it stores 0 instead of failing NOT NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `callId` TEXT, `dateTime` TEXT, `number` TEXT, `username` TEXT, `duration` INTEGER NOT NULL, `cost` TEXT, `error` TEXT, `costCurrency` TEXT, `hasBackendInfo` INTEGER NOT NULL DEFAULT 0, `contactName` TEXT)");
        // Allows at most one row per (username, dateTime) pair. SQLite treats NULLs as distinct in
        // a unique index, so rows whose username or dateTime is null never collide. Example: two
        // rows for user u at the same dateTime conflict, while the same dateTime for users u and v
        // does not.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_call_history_username_dateTime` ON `call_history` (`username`, `dateTime`)");
        // contactId is required but defaults to the empty string for rows written without it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `numbers` TEXT, `rates` TEXT)");
        // favorites and device_favorites share their first seven columns; device_favorites adds
        // nullable rates and numbers.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `number` TEXT NOT NULL, `numberType` TEXT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `username` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `device_favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msisdn` TEXT NOT NULL, `number` TEXT NOT NULL, `numberType` TEXT NOT NULL, `contactName` TEXT NOT NULL, `contactId` TEXT NOT NULL DEFAULT '', `username` TEXT, `rates` TEXT, `numbers` TEXT)");
        // One row per purchaseToken, the text primary key, so writing a row with an existing token
        // conflicts with it. The et_ columns are nullable, so a purchase can be stored without
        // amount, currency or promo code.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `in_app_purchase_history` (`purchaseToken` TEXT NOT NULL, `productId` TEXT NOT NULL, `username` TEXT, `status` TEXT NOT NULL, `dateTime` TEXT NOT NULL, `et_amount` REAL, `et_currency` TEXT, `et_promoCode` TEXT, PRIMARY KEY(`purchaseToken`))");
        // One row per countryCode. mobile, landline and startFee are nullable REAL, so a missing
        // price is stored as NULL rather than 0.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `rates` (`countryCode` TEXT NOT NULL, `mobile` REAL, `landline` REAL, `version` TEXT NOT NULL DEFAULT '', `startFee` REAL, PRIMARY KEY(`countryCode`))");
        // Unlike the other id columns, this one has no NOT NULL. As an INTEGER PRIMARY KEY it
        // still gets a generated id when it is inserted as null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `call_summary_values` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `callSecondsLength` INTEGER NOT NULL, `callRating` INTEGER NOT NULL)");
        // Room's own table for the identity hash.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same hash the delegate was built with, so later opens of this file pass the
        // identity check. INSERT OR REPLACE keeps a single row and overwrites it on each create.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e3ae65ea94c33f927500b9711a1f1035')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        // Used when Room rebuilds the file destructively. Only the seven entity tables are
        // dropped; createAllTables then overwrites the hash row in room_master_table.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `call_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `contacts`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorites`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `device_favorites`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `in_app_purchase_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `rates`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `call_summary_values`");
      }

      // Empty, so a new file starts with empty tables.
      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Sets up change tracking on each open, so observers of the tracked tables hear of writes
        // made through this database.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Removes Room's FTS sync triggers before any migration step; none of these seven tables
        // is an FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Empty, so nothing extra runs once the migrations finish.
      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Each table is compared with what the database holds. A mismatch in column type, nullability,
        // primary-key position, default value or indices fails the open or the migration.
        final Map<String, TableInfo.Column> _columnsCallHistory = new HashMap<String, TableInfo.Column>(12);
        // Column arguments: name, SQLite type, not-null flag, position in the primary key (1 for
        // its only column, 0 for every other column), default text, and where the definition came
        // from.
        _columnsCallHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("callId", new TableInfo.Column("callId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("cost", new TableInfo.Column("cost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("costCurrency", new TableInfo.Column("costCurrency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default must match the default read from the file for hasBackendInfo, here
        // 0.
        _columnsCallHistory.put("hasBackendInfo", new TableInfo.Column("hasBackendInfo", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCallHistory.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table in this schema has foreign keys, so every foreign-key set is empty.
        final Set<TableInfo.ForeignKey> _foreignKeysCallHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCallHistory = new HashSet<TableInfo.Index>(1);
        // Must list the same columns, uniqueness and sort orders as the CREATE UNIQUE INDEX
        // statement. A file without the index, or with a non-unique one, fails validation.
        _indicesCallHistory.add(new TableInfo.Index("index_call_history_username_dateTime", true, Arrays.asList("username", "dateTime"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCallHistory = new TableInfo("call_history", _columnsCallHistory, _foreignKeysCallHistory, _indicesCallHistory);
        // Reads the columns, foreign keys and indices the file actually has for the table. A file
        // missing the table reads as having none, and so it fails too.
        final TableInfo _existingCallHistory = TableInfo.read(connection, "call_history");
        // The checks stop at the first table that differs, so the message names only that table
        // and the tables after it are not examined.
        if (!_infoCallHistory.equals(_existingCallHistory)) {
          // The message holds the entity class, then the expected and found definitions, for the
          // error Room raises on failure.
          return new RoomOpenDelegate.ValidationResult(false, "call_history(com.norvoza.data.local.db.model.HistoryEntity).\n"
                  + " Expected:\n" + _infoCallHistory + "\n"
                  + " Found:\n" + _existingCallHistory);
        }
        // Each map size passed here equals the table's column count and only sets the initial
        // capacity.
        final Map<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(5);
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the quoted empty string, matching DEFAULT '' in the CREATE
        // statement; a file where the column lacks that default fails.
        _columnsContacts.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("numbers", new TableInfo.Column("numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("rates", new TableInfo.Column("rates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(connection, "contacts");
        if (!_infoContacts.equals(_existingContacts)) {
          return new RoomOpenDelegate.ValidationResult(false, "contacts(com.norvoza.data.local.db.model.ContactEntity).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // favorites is checked with seven columns; a column present in the file but not expected
        // here also fails the comparison.
        final Map<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(7);
        _columnsFavorites.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("numberType", new TableInfo.Column("numberType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(connection, "favorites");
        if (!_infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenDelegate.ValidationResult(false, "favorites(com.norvoza.data.local.db.model.FavouriteEntity).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        final Map<String, TableInfo.Column> _columnsDeviceFavorites = new HashMap<String, TableInfo.Column>(9);
        _columnsDeviceFavorites.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("numberType", new TableInfo.Column("numberType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("rates", new TableInfo.Column("rates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceFavorites.put("numbers", new TableInfo.Column("numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeviceFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDeviceFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceFavorites = new TableInfo("device_favorites", _columnsDeviceFavorites, _foreignKeysDeviceFavorites, _indicesDeviceFavorites);
        final TableInfo _existingDeviceFavorites = TableInfo.read(connection, "device_favorites");
        if (!_infoDeviceFavorites.equals(_existingDeviceFavorites)) {
          return new RoomOpenDelegate.ValidationResult(false, "device_favorites(com.norvoza.data.local.db.model.DeviceFavoriteEntity).\n"
                  + " Expected:\n" + _infoDeviceFavorites + "\n"
                  + " Found:\n" + _existingDeviceFavorites);
        }
        // Eight columns; the et_ prefix is part of each column name, so the expected names carry
        // it too.
        final Map<String, TableInfo.Column> _columnsInAppPurchaseHistory = new HashMap<String, TableInfo.Column>(8);
        // purchaseToken is the whole primary key, so its position is 1 and every other column has
        // 0.
        _columnsInAppPurchaseHistory.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppPurchaseHistory.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppPurchaseHistory.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppPurchaseHistory.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppPurchaseHistory.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected as REAL; a file where et_amount has another type, such as TEXT, fails here.
        _columnsInAppPurchaseHistory.put("et_amount", new TableInfo.Column("et_amount", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppPurchaseHistory.put("et_currency", new TableInfo.Column("et_currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInAppPurchaseHistory.put("et_promoCode", new TableInfo.Column("et_promoCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInAppPurchaseHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesInAppPurchaseHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInAppPurchaseHistory = new TableInfo("in_app_purchase_history", _columnsInAppPurchaseHistory, _foreignKeysInAppPurchaseHistory, _indicesInAppPurchaseHistory);
        final TableInfo _existingInAppPurchaseHistory = TableInfo.read(connection, "in_app_purchase_history");
        if (!_infoInAppPurchaseHistory.equals(_existingInAppPurchaseHistory)) {
          return new RoomOpenDelegate.ValidationResult(false, "in_app_purchase_history(com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity).\n"
                  + " Expected:\n" + _infoInAppPurchaseHistory + "\n"
                  + " Found:\n" + _existingInAppPurchaseHistory);
        }
        final Map<String, TableInfo.Column> _columnsRates = new HashMap<String, TableInfo.Column>(5);
        _columnsRates.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRates.put("mobile", new TableInfo.Column("mobile", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRates.put("landline", new TableInfo.Column("landline", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // version is required and has an empty-string default, like contactId.
        _columnsRates.put("version", new TableInfo.Column("version", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsRates.put("startFee", new TableInfo.Column("startFee", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRates = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRates = new TableInfo("rates", _columnsRates, _foreignKeysRates, _indicesRates);
        final TableInfo _existingRates = TableInfo.read(connection, "rates");
        if (!_infoRates.equals(_existingRates)) {
          return new RoomOpenDelegate.ValidationResult(false, "rates(com.norvoza.data.local.db.model.RateEntity).\n"
                  + " Expected:\n" + _infoRates + "\n"
                  + " Found:\n" + _existingRates);
        }
        // call_summary_values has three columns and, like the other tables, no index or foreign
        // key.
        final Map<String, TableInfo.Column> _columnsCallSummaryValues = new HashMap<String, TableInfo.Column>(3);
        // The not-null flag here and the CREATE statement must agree; the id is nullable in both.
        _columnsCallSummaryValues.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallSummaryValues.put("callSecondsLength", new TableInfo.Column("callSecondsLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallSummaryValues.put("callRating", new TableInfo.Column("callRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCallSummaryValues = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCallSummaryValues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallSummaryValues = new TableInfo("call_summary_values", _columnsCallSummaryValues, _foreignKeysCallSummaryValues, _indicesCallSummaryValues);
        final TableInfo _existingCallSummaryValues = TableInfo.read(connection, "call_summary_values");
        if (!_infoCallSummaryValues.equals(_existingCallSummaryValues)) {
          return new RoomOpenDelegate.ValidationResult(false, "call_summary_values(com.norvoza.data.local.db.model.CallSummaryValuesEntity).\n"
                  + " Expected:\n" + _infoCallSummaryValues + "\n"
                  + " Found:\n" + _existingCallSummaryValues);
        }
        // Reached only when all seven tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views to map to base
    // tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these seven tables notify observers; a table left out here would never
    // refresh the queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "call_history", "contacts", "favorites", "device_favorites", "in_app_purchase_history", "rates", "call_summary_values");
  }

  @Override
  public void clearAllTables() {
    // false tells Room there are no foreign keys to defer while deleting. All rows of the seven
    // tables are deleted; the tables themselves and room_master_table stay.
    super.performClear(false, "call_history", "contacts", "favorites", "device_favorites", "in_app_purchase_history", "rates", "call_summary_values");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO implementation names the converter classes it needs, keyed here by the DAO
    // interface, so Room can check that the builder was given them.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The keys are the DAO interfaces, the same types the getters below return.
    _typeConvertersMap.put(CallHistoryDao.class, CallHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactsDao.class, ContactsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavouritesDao.class, FavouritesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceFavoritesDao.class, DeviceFavoritesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InAppPurchaseHistoryDao.class, InAppPurchaseHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RatesDao.class, RatesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CallSummaryValuesDao.class, CallSummaryValuesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Every spec has a no-argument constructor and is created by its migration, so none has to be
   * supplied to the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * The steps the @Database annotation lists. Version 1 has no recorded schema, so a version-1
   * file takes the destructive fallback that LocalModule's builder names.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Room chains these steps by version. When upgrading, from the current version it takes the
    // step that reaches highest without passing 15. Example: a version-2 file runs 2→5 and then
    // 5→6 through 14→15, eleven steps. A version-3 file runs 3→4, 4→5 and onward, twelve steps.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new LocalDatabase_AutoMigration_2_5_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_12_13_Impl());
    _autoMigrations.add(new LocalDatabase_AutoMigration_13_14_Impl());
    // Its migrate body is empty; Room still records version 15 once the step completes.
    _autoMigrations.add(new LocalDatabase_AutoMigration_14_15_Impl());
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the first read skips the lock once the DAO exists. Inside the lock on
   * this database the null test runs again, so two threads never build two DAOs.
   */
  @Override
  public CallHistoryDao callHistoryDao() {
    if (_callHistoryDao != null) {
      return _callHistoryDao;
    } else {
      synchronized(this) {
        if(_callHistoryDao == null) {
          // The DAO is built with this database and kept, so all callers share one instance.
          _callHistoryDao = new CallHistoryDao_Impl(this);
        }
        return _callHistoryDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as callHistoryDao. All seven getters lock on the same object, so
   * the first creations of different DAOs wait for each other.
   */
  @Override
  public ContactsDao contactsDao() {
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        if(_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }

  @Override
  public FavouritesDao favouritesDao() {
    if (_favouritesDao != null) {
      return _favouritesDao;
    } else {
      synchronized(this) {
        if(_favouritesDao == null) {
          _favouritesDao = new FavouritesDao_Impl(this);
        }
        return _favouritesDao;
      }
    }
  }

  /**
   * device_favorites has its own DAO, separate from favorites, although the two tables share most
   * of their columns.
   */
  @Override
  public DeviceFavoritesDao deviceFavoritesDao() {
    if (_deviceFavoritesDao != null) {
      return _deviceFavoritesDao;
    } else {
      synchronized(this) {
        if(_deviceFavoritesDao == null) {
          _deviceFavoritesDao = new DeviceFavoritesDao_Impl(this);
        }
        return _deviceFavoritesDao;
      }
    }
  }

  @Override
  public InAppPurchaseHistoryDao inAppPurchaseHistoryDao() {
    if (_inAppPurchaseHistoryDao != null) {
      return _inAppPurchaseHistoryDao;
    } else {
      synchronized(this) {
        if(_inAppPurchaseHistoryDao == null) {
          _inAppPurchaseHistoryDao = new InAppPurchaseHistoryDao_Impl(this);
        }
        return _inAppPurchaseHistoryDao;
      }
    }
  }

  @Override
  public RatesDao ratesDao() {
    if (_ratesDao != null) {
      return _ratesDao;
    } else {
      synchronized(this) {
        if(_ratesDao == null) {
          _ratesDao = new RatesDao_Impl(this);
        }
        return _ratesDao;
      }
    }
  }

  @Override
  public CallSummaryValuesDao callSummaryValuesDao() {
    if (_callSummaryValuesDao != null) {
      return _callSummaryValuesDao;
    } else {
      synchronized(this) {
        if(_callSummaryValuesDao == null) {
          _callSummaryValuesDao = new CallSummaryValuesDao_Impl(this);
        }
        return _callSummaryValuesDao;
      }
    }
  }
}
