/*
 * Stores and reads in-app purchase history rows through a Room database. Each row holds a product,
 * a user, a status and a date, plus an optional amount, currency and promo code. Writes run as
 * suspending calls in a write transaction via DBUtil.performSuspending. The two reads return Flows
 * from FlowUtil.createFlow that re-run their query whenever the in_app_purchase_history table
 * changes. The insert adapter and both read paths share one DateTimeConverter, so a date is
 * written as the converter's text and read back through the same converter. Every read, update and
 * delete filters by username, and a null username binds SQL NULL, which never matches "username =
 * ?".
 */
package com.norvoza.data.local.db.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.norvoza.data.local.db.converters.DateTimeConverter;
import com.norvoza.data.local.db.model.InAppPurchaseHistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InAppPurchaseHistoryDao_Impl implements InAppPurchaseHistoryDao {
  // Database whose connection each method's lambda receives; FlowUtil also watches it for table
  // changes.
  private final RoomDatabase __db;

  // Shared insert adapter whose statement text and bind order are fixed in the constructor and
  // reused for every insert.
  private final EntityInsertAdapter<InAppPurchaseHistoryEntity> __insertAdapterOfInAppPurchaseHistoryEntity;

  // Converts between Date and the text stored in the dateTime column; the insert binding and both
  // row readers use this one instance.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  public InAppPurchaseHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfInAppPurchaseHistoryEntity = new EntityInsertAdapter<InAppPurchaseHistoryEntity>() {
      @Override
      protected @NonNull String createQuery() {
        // OR REPLACE means an insert whose primary or unique key already exists overwrites the
        // stored row instead of failing.
        return "INSERT OR REPLACE INTO `in_app_purchase_history` (`purchaseToken`,`productId`,`username`,`status`,`dateTime`,`et_amount`,`et_currency`,`et_promoCode`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Binds the entity fields to placeholders 1 to 8 in the same order as the column list above;
      // each null field becomes SQL NULL, so nullable values round-trip.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final InAppPurchaseHistoryEntity entity) {
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPurchaseToken());
        }
        if (entity.getProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getProductId());
        }
        if (entity.getUsername() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUsername());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStatus());
        }
        // The date is stored as the converter's text, and a null converter result binds NULL, so
        // dateTime can be empty in the table.
        final String _tmp = __dateTimeConverter.dateToTimestamp(entity.getDateTime());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp);
        }
        if (entity.getEt_amount() == null) {
          statement.bindNull(6);
        } else {
          // The amount is a boxed Double, so the null check must come before it is unboxed into
          // bindDouble.
          statement.bindDouble(6, entity.getEt_amount());
        }
        if (entity.getEt_currency() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getEt_currency());
        }
        if (entity.getEt_promoCode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getEt_promoCode());
        }
      }
    };
  }

  // Runs the insert as a suspending write inside a transaction (read-only false, in-transaction
  // true) and completes with Unit.
  @Override
  public Object insertInAppPurchaseHistory(final InAppPurchaseHistoryEntity iapHistory,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_连接) -> {
      __insertAdapterOfInAppPurchaseHistoryEntity.insert(_连接, iapHistory);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Builds the SQL with one placeholder per status before the Flow is created, so the statement
  // text is fixed to that list's size at call time, while binding happens on each re-query.
  // Example: username "u" and statuses ["A","B"] give "status IN ( ?,?)", with "u" bound at 1, "A"
  // at 2 and "B" at 3. Rows are sorted descending on the stored dateTime value.
  @Override
  public Flow<List<InAppPurchaseHistoryEntity>> getAllSyncableInAppPurchaseHistory(
      final String username, final List<String> statuses) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM in_app_purchase_history WHERE username = ? AND status IN ( ");
    final int _inputSize = statuses.size();
    // Appends statuses.size() comma-separated "?" marks; an empty list appends none.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY dateTime DESC");
    final String _sql = _stringBuilder.toString();
    // The table-name array tells the Flow which table's changes trigger a re-run; each run
    // prepares, binds and closes its own statement.
    return FlowUtil.createFlow(__db, false, new String[] {"in_app_purchase_history"}, (_連接) -> {
      final SQLiteStatement _stmt = _連接.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        // Status values start at index 2 because index 1 holds the username; _argIndex then
        // advances once per item.
        _argIndex = 2;
        for (String _item : statuses) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindText(_argIndex, _item);
          }
          _argIndex++;
        }
        // Column positions are looked up by name once per run, and the lookup throws if SELECT *
        // no longer returns a column the entity needs.
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnIndexOfEtAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "et_amount");
        final int _columnIndexOfEtCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "et_currency");
        final int _columnIndexOfEtPromoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "et_promoCode");
        final List<InAppPurchaseHistoryEntity> _result = new ArrayList<InAppPurchaseHistoryEntity>();
        // Each step yields one row; every nullable column is checked with isNull first, so missing
        // values map to null in the entity.
        while (_stmt.step()) {
          final InAppPurchaseHistoryEntity _item_1;
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfDateTime);
          }
          // The converter turns the stored text back into a Date and receives null when the column
          // is NULL.
          final Date _tmpDateTime = __dateTimeConverter.fromTimestamp(_tmp);
          final Double _tmpEt_amount;
          if (_stmt.isNull(_columnIndexOfEtAmount)) {
            _tmpEt_amount = null;
          } else {
            _tmpEt_amount = _stmt.getDouble(_columnIndexOfEtAmount);
          }
          final String _tmpEt_currency;
          if (_stmt.isNull(_columnIndexOfEtCurrency)) {
            _tmpEt_currency = null;
          } else {
            _tmpEt_currency = _stmt.getText(_columnIndexOfEtCurrency);
          }
          final String _tmpEt_promoCode;
          if (_stmt.isNull(_columnIndexOfEtPromoCode)) {
            _tmpEt_promoCode = null;
          } else {
            _tmpEt_promoCode = _stmt.getText(_columnIndexOfEtPromoCode);
          }
          _item_1 = new InAppPurchaseHistoryEntity(_tmpPurchaseToken,_tmpProductId,_tmpUsername,_tmpStatus,_tmpDateTime,_tmpEt_amount,_tmpEt_currency,_tmpEt_promoCode);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement on both success and exception, so a failed
        // mapping does not leak it.
        _stmt.close();
      }
    });
  }

  // Emits at most one entity: the first row matching both username and token, or null when no row
  // matches.
  @Override
  public Flow<InAppPurchaseHistoryEntity> getInAppPurchaseHistoryByToken(final String username,
      final String purchaseToken) {
    final String _sql = "SELECT * FROM in_app_purchase_history WHERE username = ? AND purchaseToken = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"in_app_purchase_history"}, (_連接) -> {
      final SQLiteStatement _stmt = _連接.prepare(_sql);
      try {
        int _argIndex = 1;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        _argIndex = 2;
        if (purchaseToken == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, purchaseToken);
        }
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfUsername = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "username");
        final int _columnIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateTime");
        final int _columnIndexOfEtAmount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "et_amount");
        final int _columnIndexOfEtCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "et_currency");
        final int _columnIndexOfEtPromoCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "et_promoCode");
        final InAppPurchaseHistoryEntity _result;
        // A single step reads only the first row; any further matches are ignored.
        if (_stmt.step()) {
          final String _tmpPurchaseToken;
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _tmpPurchaseToken = null;
          } else {
            _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final String _tmpProductId;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId = null;
          } else {
            _tmpProductId = _stmt.getText(_columnIndexOfProductId);
          }
          final String _tmpUsername;
          if (_stmt.isNull(_columnIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _stmt.getText(_columnIndexOfUsername);
          }
          final String _tmpStatus;
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _stmt.getText(_columnIndexOfStatus);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfDateTime);
          }
          final Date _tmpDateTime = __dateTimeConverter.fromTimestamp(_tmp);
          final Double _tmpEt_amount;
          if (_stmt.isNull(_columnIndexOfEtAmount)) {
            _tmpEt_amount = null;
          } else {
            _tmpEt_amount = _stmt.getDouble(_columnIndexOfEtAmount);
          }
          final String _tmpEt_currency;
          if (_stmt.isNull(_columnIndexOfEtCurrency)) {
            _tmpEt_currency = null;
          } else {
            _tmpEt_currency = _stmt.getText(_columnIndexOfEtCurrency);
          }
          final String _tmpEt_promoCode;
          if (_stmt.isNull(_columnIndexOfEtPromoCode)) {
            _tmpEt_promoCode = null;
          } else {
            _tmpEt_promoCode = _stmt.getText(_columnIndexOfEtPromoCode);
          }
          _result = new InAppPurchaseHistoryEntity(_tmpPurchaseToken,_tmpProductId,_tmpUsername,_tmpStatus,_tmpDateTime,_tmpEt_amount,_tmpEt_currency,_tmpEt_promoCode);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every row for the username in a write transaction, with one step running the DELETE. A
  // null username deletes nothing, because NULL never equals anything under "=".
  @Override
  public Object clearAllInAppPurchaseHistory(final String username,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_連接) -> {
      final String _sql = "DELETE FROM in_app_purchase_history WHERE username = ?";
      final SQLiteStatement _stmt = _連接.prepare(_sql);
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

  // Always overwrites status, but amount and currency only fill columns that are still NULL.
  // Example: a row with et_amount 4.99 and et_currency NULL, updated with amount 9.99 and currency
  // "EUR", keeps 4.99 and gains "EUR". The Integer result is the changed-row count read from the
  // connection after the step, so 0 indicates no row matched username and purchaseToken.
  @Override
  public Object updateInAppPurchaseHistoryStatus(final String username,
      final String purchaseToken, final String status, final Double amount,
      final String currency, final Continuation<? super Integer> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_連接) -> {
      final String _sql = "UPDATE in_app_purchase_history SET status = ?, et_amount = (CASE WHEN et_amount IS NULL THEN ? ELSE et_amount END), et_currency = (CASE WHEN et_currency IS NULL THEN ? ELSE et_currency END) WHERE username = ? AND purchaseToken=?";
      final SQLiteStatement _stmt = _連接.prepare(_sql);
      try {
        int _argIndex = 1;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, status);
        }
        // Placeholder numbers follow the SQL text: status is 1, amount 2 and currency 3, then the
        // WHERE values username 4 and purchaseToken 5.
        _argIndex = 2;
        if (amount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindDouble(_argIndex, amount);
        }
        _argIndex = 3;
        if (currency == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, currency);
        }
        _argIndex = 4;
        if (username == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, username);
        }
        _argIndex = 5;
        if (purchaseToken == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, purchaseToken);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_連接);
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // The list is empty because no converter has to be supplied from outside; this class creates its
  // DateTimeConverter itself.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
