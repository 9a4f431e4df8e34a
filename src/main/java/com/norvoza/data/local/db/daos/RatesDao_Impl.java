/*
 * Stores and reads per-country rate rows (countryCode, mobile, landline, version, startFee) in a
 * Room rates table. Inserts go through one shared INSERT OR REPLACE adapter and run as suspending
 * calls in a write transaction, either one entity or an array at a time. Reads return Flows that
 * re-run their query when the rates table changes. One read emits all rows sorted by countryCode
 * descending, and the other emits the first row for one code, or null.
 */
package com.norvoza.data.local.db.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.norvoza.data.local.db.model.RateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RatesDao_Impl implements RatesDao {
  // Database whose connection each lambda receives; FlowUtil also watches it for changes to rates.
  private final RoomDatabase __db;

  // Shared adapter holding the insert SQL and bind order, used by both insert methods.
  private final EntityInsertAdapter<RateEntity> __insertAdapterOfRateEntity;

  public RatesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRateEntity = new EntityInsertAdapter<RateEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE makes an insert whose key already exists overwrite the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `rates` (`countryCode`,`mobile`,`landline`,`version`,`startFee`) VALUES (?,?,?,?,?)";
      }

      // Binds fields to placeholders 1 to 5 in column-list order; the numeric fields are boxed
      // Doubles, so each is null-checked and stored as SQL NULL when absent.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final RateEntity entity) {
        if (entity.getCountryCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getCountryCode());
        }
        if (entity.getMobile() == null) {
          statement.bindNull(2);
        } else {
          statement.bindDouble(2, entity.getMobile());
        }
        if (entity.getLandline() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLandline());
        }
        if (entity.getVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getVersion());
        }
        if (entity.getStartFee() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getStartFee());
        }
      }
    };
  }

  // Inserts the whole array inside one transaction, so a failure partway leaves none of it
  // committed; the result lists one row id per entity, in array order.
  @Override
  public Object insertAll(final RateEntity[] rate, final Continuation<? super List<Long>> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_連接) -> {
      return __insertAdapterOfRateEntity.insertAndReturnIdsList(_連接, rate);
    }, $completion);
  }

  // Single-entity variant that discards the row id and completes with Unit.
  @Override
  public Object insert(final RateEntity rate, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_連接) -> {
      __insertAdapterOfRateEntity.insert(_連接, rate);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<List<RateEntity>> getAllRates() {
    // Sorted by countryCode descending, so codes "US", "DE" and "AT" come out as US, DE, AT.
    final String _sql = "select * from rates order by countryCode desc";
    return FlowUtil.createFlow(__db, false, new String[] {"rates"}, (_連接) -> {
      final SQLiteStatement _stmt = _連接.prepare(_sql);
      try {
        // Column positions are resolved by name once per query run, and the lookup throws if a
        // required column is missing from the result.
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobile");
        final int _columnIndexOfLandline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "landline");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfStartFee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startFee");
        final List<RateEntity> _result = new ArrayList<RateEntity>();
        // Each row becomes one RateEntity; isNull checks keep NULL columns as null in the entity
        // instead of reading them as numbers or text.
        while (_stmt.step()) {
          final RateEntity _item;
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final Double _tmpMobile;
          if (_stmt.isNull(_columnIndexOfMobile)) {
            _tmpMobile = null;
          } else {
            _tmpMobile = _stmt.getDouble(_columnIndexOfMobile);
          }
          final Double _tmpLandline;
          if (_stmt.isNull(_columnIndexOfLandline)) {
            _tmpLandline = null;
          } else {
            _tmpLandline = _stmt.getDouble(_columnIndexOfLandline);
          }
          final String _tmpVersion;
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            _tmpVersion = _stmt.getText(_columnIndexOfVersion);
          }
          final Double _tmpStartFee;
          if (_stmt.isNull(_columnIndexOfStartFee)) {
            _tmpStartFee = null;
          } else {
            _tmpStartFee = _stmt.getDouble(_columnIndexOfStartFee);
          }
          _item = new RateEntity(_tmpCountryCode,_tmpMobile,_tmpLandline,_tmpVersion,_tmpStartFee);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close();
      }
    });
  }

  // Emits the first row with this code, or null when none exists. A null code binds NULL and so
  // matches no row, because NULL never equals anything under "=".
  @Override
  public Flow<RateEntity> getRateByCountry(final String code) {
    final String _sql = "select * from rates where countryCode = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"rates"}, (_連接) -> {
      final SQLiteStatement _stmt = _連接.prepare(_sql);
      try {
        int _argIndex = 1;
        if (code == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, code);
        }
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfMobile = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mobile");
        final int _columnIndexOfLandline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "landline");
        final int _columnIndexOfVersion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "version");
        final int _columnIndexOfStartFee = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startFee");
        final RateEntity _result;
        // Only one step is taken, so any later rows with the same code are ignored.
        if (_stmt.step()) {
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final Double _tmpMobile;
          if (_stmt.isNull(_columnIndexOfMobile)) {
            _tmpMobile = null;
          } else {
            _tmpMobile = _stmt.getDouble(_columnIndexOfMobile);
          }
          final Double _tmpLandline;
          if (_stmt.isNull(_columnIndexOfLandline)) {
            _tmpLandline = null;
          } else {
            _tmpLandline = _stmt.getDouble(_columnIndexOfLandline);
          }
          final String _tmpVersion;
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _tmpVersion = null;
          } else {
            _tmpVersion = _stmt.getText(_columnIndexOfVersion);
          }
          final Double _tmpStartFee;
          if (_stmt.isNull(_columnIndexOfStartFee)) {
            _tmpStartFee = null;
          } else {
            _tmpStartFee = _stmt.getDouble(_columnIndexOfStartFee);
          }
          _result = new RateEntity(_tmpCountryCode,_tmpMobile,_tmpLandline,_tmpVersion,_tmpStartFee);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because this DAO uses no type converter that must be supplied from
  // outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
