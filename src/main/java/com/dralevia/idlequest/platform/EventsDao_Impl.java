/*
 * Implements EventsDao over the event_log SQLite table through Room. Each write reuses one shared
 * prepared statement, binds its arguments, runs inside a transaction and releases the statement in
 * finally. Reads take a pooled query, walk the cursor and turn each row into an EventEntity
 * through a converter that tolerates missing columns. Ids arrive as strings and are bound as text,
 * and any null argument is bound as SQL NULL.
 */
package com.dralevia.idlequest.platform;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventsDao_Impl implements EventsDao {
  private final RoomDatabase __db;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands it out through acquire and release,
   * so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfEmptyDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDbRowById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDbRowById;

  private final SharedSQLiteStatement __preparedStmtOfInsertDbRow;

  public EventsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfEmptyDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_log";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDbRowById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event_log WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDbRowById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE event_log SET event_string = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInsertDbRow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The NULL in the first position lets SQLite assign the autoincrement _id. The positional
        // VALUES list relies on the table having exactly these two columns in this order.
        final String _query = "INSERT INTO event_log VALUES (NULL, ?)";
        return _query;
      }
    };
  }

  /**
   * A column missing from the cursor leaves its field at the default: id 0, eventString null.
   */
  private EventEntity __entityCursorConverter_comDraleviaIdlequestPlatformEventEntity(
      final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("_id");
    final int _cursorIndexOfEventString = cursor.getColumnIndex("event_string");
    final EventEntity _item;
    _item = new EventEntity();
    final int _tmpId;
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _item.id = _tmpId;
    }
    final String _tmpEventString;
    if (_cursorIndexOfEventString != -1) {
      _tmpEventString = cursor.getString(_cursorIndexOfEventString);
      _item.eventString = _tmpEventString;
    }
    return _item;
  }

  @Override
  public void deleteDbRowById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDbRowById.acquire();
    int _argIndex = 1;
    // The id is bound as text. The INTEGER affinity of _id makes a string such as "5" compare
    // equal to row 5, while a null id matches no row.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // endTransaction in finally rolls the delete back if setTransactionSuccessful was not reached.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, and the next call reuses it.
      __preparedStmtOfDeleteDbRowById.release(_stmt);
    }
  }

  @Override
  public void emptyDB() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEmptyDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfEmptyDB.release(_stmt);
    }
  }

  @Override
  public EventEntity findDbRowById(final String id) {
    // The query object comes from a pool and must be released; finally does this even if
    // conversion throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event_log WHERE _id = ?", 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final EventEntity _result;
      // Only the first row is read. With no match the result is null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comDraleviaIdlequestPlatformEventEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertDbRow(final String eventString) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertDbRow.acquire();
    int _argIndex = 1;
    if (eventString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventString);
    }
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertDbRow.release(_stmt);
    }
  }

  @Override
  public EventEntity[] readAllRows() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM event_log", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count up front, so an empty table gives a zero-length
      // array, never null.
      final EventEntity[] _result = new EventEntity[_cursor.getCount()];
      int _index = 0;
      // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        _result[_index] = __entityCursorConverter_comDraleviaIdlequestPlatformEventEntity(_cursor);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateDbRowById(final String id, final String eventString) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDbRowById.acquire();
    // Argument 1 is the new string and argument 2 is the id, matching the order of the
    // placeholders in SET and WHERE.
    int _argIndex = 1;
    if (eventString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventString);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // An id with no matching row updates nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDbRowById.release(_stmt);
    }
  }
}
