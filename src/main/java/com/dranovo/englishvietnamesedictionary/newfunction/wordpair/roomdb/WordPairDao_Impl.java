/*
 * Implements WordPairDao over Room's blocking connection API. The constructor builds an insert
 * adapter holding the INSERT text and its binding, insertWordPair runs it in a write transaction,
 * and getWordPairList reads all of tb_word_pair into new WordPair objects. The text columns are
 * bound and read in one fixed order, order through status, so the INSERT column list, the binder's
 * value array and the reader's name array must stay in step.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style implementation of WordPairDao, written in the form Room generates, for the
 * WordPairDatabase_Impl that is kept as source.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WordPairDao_Impl implements WordPairDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<WordPair> __insertAdapterOfWordPair;

  public WordPairDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfWordPair = new EntityInsertAdapter<WordPair>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a WordPair left at the default id inserts a
        // NULL id; OR ABORT makes a constraint conflict fail the statement.
        return "INSERT OR ABORT INTO `tb_word_pair` (`id`,`order`,`word1`,`pronunc1`,`type1`,`meaning1`,`example1`,`word2`,`pronunc2`,`type2`,`meaning2`,`example2`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final WordPair entity) {
        // Parameter 1 is id; the twelve texts take parameters 2 to 13, hence _i + 2 (e.g. status,
        // at index 11, binds to 13).
        statement.bindLong(1, entity.id);
        final String[] _texts = {entity.order, entity.word1, entity.pronunc1, entity.type1, entity.meaning1, entity.example1,
            entity.word2, entity.pronunc2, entity.type2, entity.meaning2, entity.example2, entity.status};
        for (int _i = 0; _i < _texts.length; _i++) {
          if (_texts[_i] == null) {
            statement.bindNull(_i + 2);
          } else {
            statement.bindText(_i + 2, _texts[_i]);
          }
        }
      }
    };
  }

  @Override
  public void insertWordPair(final WordPair wordPair) {
    // false, true: a writable connection inside a transaction; the call blocks the calling thread
    // until done.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfWordPair.insert(_connection, wordPair);
      return null;
    });
  }

  @Override
  public List<WordPair> getWordPairList() {
    final String _sql = "SELECT * FROM tb_word_pair";
    // true, false: a read-only connection with no transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are looked up once before stepping; a missing column throws instead of
        // reading a wrong slot.
        final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final String[] _names = {"order", "word1", "pronunc1", "type1", "meaning1", "example1",
            "word2", "pronunc2", "type2", "meaning2", "example2", "status"};
        final int[] _index = new int[_names.length];
        for (int _i = 0; _i < _names.length; _i++) {
          _index[_i] = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, _names[_i]);
        }
        final List<WordPair> _result = new ArrayList<WordPair>();
        while (_stmt.step()) {
          final WordPair _item = new WordPair();
          _item.id = (int) _stmt.getLong(_id);
          final String[] _v = new String[_names.length];
          for (int _i = 0; _i < _names.length; _i++) {
            // SQL NULL stays null rather than being read as text.
            _v[_i] = _stmt.isNull(_index[_i]) ? null : _stmt.getText(_index[_i]);
          }
          _item.order = _v[0];
          _item.word1 = _v[1];
          _item.pronunc1 = _v[2];
          _item.type1 = _v[3];
          _item.meaning1 = _v[4];
          _item.example1 = _v[5];
          _item.word2 = _v[6];
          _item.pronunc2 = _v[7];
          _item.type2 = _v[8];
          _item.meaning2 = _v[9];
          _item.example2 = _v[10];
          _item.status = _v[11];
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed even when a column lookup or read throws.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
