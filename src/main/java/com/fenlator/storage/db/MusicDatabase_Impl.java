/*
 * Opens the music database through Room's open helper at schema version 6. It creates five tables
 * and their indexes on a fresh install, drops them all on a destructive migration, and checks on
 * every open that each table still has the columns listed for it. TABLES and COLUMNS are parallel
 * arrays: validation pairs row i of one with row i of the other. TABLES also drives dropping,
 * clearing and invalidation tracking. Each DAO is built lazily, once per database instance, behind
 * double-checked locking on a volatile field.
 */
package com.fenlator.storage.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.offline.dao.OfflineDao;
import app.offline.dao.OfflineDao_Impl;
import app.offline.dao.PlayListDao;
import app.offline.dao.PlayListDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of MusicDatabase (version 6): creates the four offline tables and the play queue (play_list) with the
 * indexes that the migrations give them, checks the schema on open, and hands out the DAOs.
 */
public final class MusicDatabase_Impl extends MusicDatabase {
  /**
   * Null until the first offlineDao() call; volatile so the unlocked read in the accessor sees a
   * fully built instance published by another thread.
   */
  private volatile OfflineDao _offlineDao;
  private volatile PlayListDao _playListDao;

  /**
   * The order must match the rows of COLUMNS, since onValidateSchema reads TABLES[i] with
   * COLUMNS[i]; a new table needs an entry in both arrays at the same index.
   */
  private static final String[] TABLES = {"offline_asset", "offline_manifest", "offline_task", "offline_authorization", "play_list"};

  /** Columns of each table, in the order of the entities' insert statements. */
  private static final String[][] COLUMNS = {
      {"asset_id", "task_id", "owner_user_id", "business_type", "business_id", "chapter_id", "asset_kind", "source_url", "local_path", "mime_type", "sort_index", "file_size", "checksum", "created_at", "updated_at"},
      {"manifest_id", "owner_user_id", "business_type", "business_id", "chapter_id", "asset_kind", "title", "payload_json", "version", "created_at", "updated_at"},
      {"task_id", "owner_user_id", "business_type", "business_id", "chapter_id", "asset_kind", "title", "cover_url", "status", "progress", "total_count", "finished_count", "total_bytes", "downloaded_bytes", "priority", "error_message", "created_at", "updated_at", "completed_at"},
      {"authorization_id", "owner_user_id", "site_id", "business_type", "business_id", "chapter_id", "asset_kind", "grant_type", "status", "issued_at", "expires_at", "last_verified_at", "server_time_at_verify", "elapsed_realtime_at_verify", "policy_version", "signature", "updated_at"},
      {"type", "song_id", "title", "artist", "artist_id", "album", "album_id", "album_cover", "duration", "uri", "path", "file_name", "file_size", "unique_id"}};

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The version 6 and the two "music-db-v6" strings are what RoomOpenHelper compares with the
    // version and identity stored in the database file; an identity mismatch stops the open with
    // an exception instead of using an unknown schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated create from failing on a table that is already there;
        // rows are keyed by the text asset_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_asset` (`asset_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `owner_user_id` INTEGER NOT NULL, `business_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `asset_kind` TEXT NOT NULL, `source_url` TEXT NOT NULL, `local_path` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `sort_index` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `checksum` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`asset_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_asset_owner_user_id_business_type_business_id_chapter_id` ON `offline_asset` (`owner_user_id`, `business_type`, `business_id`, `chapter_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_manifest` (`manifest_id` TEXT NOT NULL, `owner_user_id` INTEGER NOT NULL, `business_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `asset_kind` TEXT NOT NULL, `title` TEXT NOT NULL, `payload_json` TEXT NOT NULL, `version` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`manifest_id`))");
        // The unique index rejects a second manifest with the same owner, business type, business
        // id, chapter and asset kind, under SQLite's default ABORT handling, unless the insert
        // names another conflict strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_manifest_owner_user_id_business_type_business_id_chapter_id_asset_kind` ON `offline_manifest` (`owner_user_id`, `business_type`, `business_id`, `chapter_id`, `asset_kind`)");
        // completed_at is the one nullable column here, and priority defaults to 0 when an insert
        // leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_task` (`task_id` TEXT NOT NULL, `owner_user_id` INTEGER NOT NULL, `business_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `asset_kind` TEXT NOT NULL, `title` TEXT NOT NULL, `cover_url` TEXT NOT NULL, `status` TEXT NOT NULL, `progress` INTEGER NOT NULL, `total_count` INTEGER NOT NULL, `finished_count` INTEGER NOT NULL, `total_bytes` INTEGER NOT NULL, `downloaded_bytes` INTEGER NOT NULL, `priority` INTEGER NOT NULL DEFAULT 0, `error_message` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `completed_at` INTEGER, PRIMARY KEY(`task_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_task_priority` ON `offline_task` (`priority`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_task_owner_user_id_business_type_business_id` ON `offline_task` (`owner_user_id`, `business_type`, `business_id`)");
        // expires_at may be NULL; it is indexed below together with status, and a unique index
        // covers the six-column key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_authorization` (`authorization_id` TEXT NOT NULL, `owner_user_id` INTEGER NOT NULL, `site_id` INTEGER NOT NULL, `business_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `asset_kind` TEXT NOT NULL, `grant_type` TEXT NOT NULL, `status` TEXT NOT NULL, `issued_at` INTEGER NOT NULL, `expires_at` INTEGER, `last_verified_at` INTEGER NOT NULL, `server_time_at_verify` INTEGER NOT NULL, `elapsed_realtime_at_verify` INTEGER NOT NULL, `policy_version` INTEGER NOT NULL, `signature` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`authorization_id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_authorization_owner_user_id_site_id_business_type_business_id_chapter_id_asset_kind` ON `offline_authorization` (`owner_user_id`, `site_id`, `business_type`, `business_id`, `chapter_id`, `asset_kind`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_authorization_status` ON `offline_authorization` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_authorization_expires_at` ON `offline_authorization` (`expires_at`)");
        // The play queue is keyed by the text unique_id, so storing a song whose unique_id is
        // already present conflicts with the existing row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `play_list` (`type` INTEGER NOT NULL, `song_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `artist` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `album` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album_cover` TEXT NOT NULL, `duration` INTEGER NOT NULL, `uri` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `unique_id` TEXT NOT NULL, PRIMARY KEY(`unique_id`))");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // None of these tables declares a foreign key, so the drop order does not matter.
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // Copied to a local so the callback list is read once for the loop.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Set before the tracker and the callbacks run, so they work on the database that has just
        // been opened.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers, if any exist, before migrations alter the
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      /** Each table must exist with every column its entity maps. */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Only column names are compared, through containsAll: extra columns pass, and types,
        // nullability and indexes are not checked. For example, a play_list without unique_id
        // fails, with the expected and found column names in the message.
        for (int i = 0; i < TABLES.length; i++) {
          final TableInfo _existing = TableInfo.read(db, TABLES[i]);
          final Set<String> _found = _existing.columns.keySet();
          if (!_found.containsAll(Arrays.asList(COLUMNS[i]))) {
            return new RoomOpenHelper.ValidationResult(false, TABLES[i] + "(" + TABLES[i] + ").\n"
                + " Expected:\n" + Arrays.toString(COLUMNS[i]) + "\n Found:\n" + _found);
          }
        }
        // A passing result with a null message lets the open go on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "music-db-v6", "music-db-v6");
    // The database file name is the one given to the Room builder, carried in config.name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Watches all five tables, so a write to any of them can notify queries that read it.
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Fails at once on the main thread, because the delete and vacuum below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five tables are emptied in one transaction, so either all of them end up empty or, on
      // failure, none of them change.
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file so
      // that VACUUM can shrink it. VACUUM runs only outside a transaction, because SQLite refuses
      // it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // No entity here needs a type converter, so the map is empty.
    return Collections.emptyMap();
  }

  @Override
  public OfflineDao offlineDao() {
    // Fast path: once the DAO exists, no lock is taken.
    if (_offlineDao != null) {
      return _offlineDao;
    }
    // The lock is the database instance, and the second null check keeps two threads that both saw
    // null from each building a DAO.
    synchronized (this) {
      if (_offlineDao == null) {
        _offlineDao = new OfflineDao_Impl(this);
      }
      return _offlineDao;
    }
  }

  /** The stored play queue (play_list), which the DAO's statements and the service read. */
  @Override
  public PlayListDao offlineManifestDao() {
    // Same pattern as offlineDao(): the unlocked read first, then creation under the database's
    // lock.
    if (_playListDao != null) {
      return _playListDao;
    }
    synchronized (this) {
      if (_playListDao == null) {
        _playListDao = new PlayListDao_Impl(this);
      }
      return _playListDao;
    }
  }
}
