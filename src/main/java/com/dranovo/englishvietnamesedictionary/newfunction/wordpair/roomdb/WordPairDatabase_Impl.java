/*
 * Supplies the concrete schema and database objects for WordPairDatabase, built around the single
 * tb_word_pair table. When the database opens, the open delegate creates the tables on first use,
 * checks the table on disk against the expected columns and index, and then starts change tracking
 * in onOpen. The invalidation tracker watches only tb_word_pair. wordPairDao hands out one lazily
 * built DAO that all callers share. No auto-migrations or auto-migration specs are declared here,
 * so both lists are returned empty.
 */
package com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WordPairDatabase_Impl extends WordPairDatabase {
  // Volatile, so that the double-checked locking in wordPairDao publishes a fully constructed DAO
  // to other threads.
  private volatile WordPairDao _wordPairDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version is 1. The first hash string is the same identity hash that createAllTables
    // writes into room_master_table, which lets the library detect a schema that no longer
    // matches.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "866c1a120f0f7ce6f6b102a9bccc7113", "bb9f3487b96ed4cde264d232fb5388b4") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The order column is quoted because ORDER is an SQL keyword. AUTOINCREMENT keeps ids of
        // deleted rows from being reused, and every column except id may hold NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tb_word_pair` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order` TEXT, `word1` TEXT, `pronunc1` TEXT, `type1` TEXT, `meaning1` TEXT, `example1` TEXT, `word2` TEXT, `pronunc2` TEXT, `type2` TEXT, `meaning2` TEXT, `example2` TEXT, `status` TEXT)");
        // The unique index rejects a second row with the same non-null order value. SQLite still
        // allows several rows whose order is NULL.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tb_word_pair_order` ON `tb_word_pair` (`order`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, however often this
        // runs.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '866c1a120f0f7ce6f6b102a9bccc7113')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped. room_master_table stays and is rewritten by the next
        // createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tb_word_pair`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Hooks change tracking to this connection, so observers of tb_word_pair are told about
        // writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Library hook that runs before any migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Must match TableInfo.read field for field: type, not-null flag and primary-key position
        // (1 for id, 0 for the rest). A column made NOT NULL on disk, for example, fails
        // validation.
        final Map<String, TableInfo.Column> _columnsTbWordPair = new HashMap<String, TableInfo.Column>(13);
        _columnsTbWordPair.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("order", new TableInfo.Column("order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("word1", new TableInfo.Column("word1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("pronunc1", new TableInfo.Column("pronunc1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("type1", new TableInfo.Column("type1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("meaning1", new TableInfo.Column("meaning1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("example1", new TableInfo.Column("example1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("word2", new TableInfo.Column("word2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("pronunc2", new TableInfo.Column("pronunc2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("type2", new TableInfo.Column("type2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("meaning2", new TableInfo.Column("meaning2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("example2", new TableInfo.Column("example2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbWordPair.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTbWordPair = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTbWordPair = new HashSet<TableInfo.Index>(1);
        // The index must keep this exact name, its unique flag and ascending order on the order
        // column to compare equal.
        _indicesTbWordPair.add(new TableInfo.Index("index_tb_word_pair_order", true, Arrays.asList("order"), Arrays.asList("ASC")));
        final TableInfo _infoTbWordPair = new TableInfo("tb_word_pair", _columnsTbWordPair, _foreignKeysTbWordPair, _indicesTbWordPair);
        final TableInfo _existingTbWordPair = TableInfo.read(connection, "tb_word_pair");
        // A false result carries both descriptions, and the library then refuses to open the
        // database rather than use a table of the wrong shape.
        if (!_infoTbWordPair.equals(_existingTbWordPair)) {
          return new RoomOpenDelegate.ValidationResult(false, "tb_word_pair(com.dranovo.englishvietnamesedictionary.newfunction.wordpair.roomdb.WordPair).\n"
                  + " Expected:\n" + _infoTbWordPair + "\n"
                  + " Found:\n" + _existingTbWordPair);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views are declared, so only tb_word_pair is observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_word_pair");
  }

  @Override
  public void clearAllTables() {
    // false tells the clear step that the schema has no foreign keys to handle while it deletes
    // rows.
    super.performClear(false, "tb_word_pair");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes the DAO implementation reports it needs, keyed by the DAO
    // interface.
    _typeConvertersMap.put(WordPairDao.class, WordPairDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public WordPairDao wordPairDao() {
    // The fast path reads without a lock. The second check inside synchronized stops two threads
    // from each building their own instance.
    if (_wordPairDao != null) {
      return _wordPairDao;
    } else {
      synchronized(this) {
        if(_wordPairDao == null) {
          _wordPairDao = new WordPairDao_Impl(this);
        }
        return _wordPairDao;
      }
    }
  }
}
