/*
 * Defines the Room database for four offline tables and hands out one shared instance opened from
 * "music.db". Its DAOs are reached through the two abstract getters. When an older file at version
 * 3, 4 or 5 is opened, the three hand-written migrations run in order up to version 6. The
 * migrations add owner-scoped columns and indexes, then create and backfill the authorization
 * table. Column checks through hasColumn let each ALTER step be skipped when the column already
 * exists.
 */
package com.fenlator.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.offline.dao.OfflineDao
import app.offline.dao.PlayListDao
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineAuthorizationEntity
import app.offline.entity.OfflineManifestEntity
import app.offline.entity.OfflineTaskEntity

/**
 * Music + Offline Room database
 */
@Database(
    entities = [
        OfflineAssetEntity::class,
        OfflineManifestEntity::class,
        OfflineTaskEntity::class,
        OfflineAuthorizationEntity::class
    ],
    version = 6,
    exportSchema = false
)
/**
 * exportSchema is false, so the migration SQL below is the only record of the schema. It must
 * match the entities exactly, or Room's schema validation fails when the database opens.
 */
abstract class MusicDatabase : RoomDatabase() {
    abstract fun offlineDao(): OfflineDao
    abstract fun offlineManifestDao(): PlayListDao

    companion object {
        /**
         * Volatile lets the unlocked first read in getInstance see an instance that another thread
         * has fully published.
         */
        @Volatile
        private var instance: MusicDatabase? = null

        private fun hasColumn(db: SupportSQLiteDatabase, tableName: String, columnName: String): Boolean {
            val cursor = db.query("PRAGMA table_info(`$tableName`)")
            cursor.use {
                val nameIndex = it.getColumnIndex("name")
                while (it.moveToNext()) {
                    if (nameIndex >= 0 && it.getString(nameIndex) == columnName) {
                        return true
                    }
                }
            }
            return false
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // ALTER TABLE ADD COLUMN errors on a column that already exists, so the check lets
                // this migration run on a partly upgraded file.
                if (!hasColumn(db, "offline_task", "priority")) {
                    // A NOT NULL column added to a table that has rows needs a DEFAULT; every
                    // existing task gets priority 0.
                    db.execSQL("ALTER TABLE `offline_task` ADD COLUMN `priority` INTEGER NOT NULL DEFAULT 0")
                }
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_task_priority` ON `offline_task` (`priority`)")
            }
        }

        /**
         * Existing rows in all three tables get owner 0. The business-key indexes are then rebuilt
         * with owner_user_id as their leading column.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                if (!hasColumn(db, "offline_task", "owner_user_id")) {
                    db.execSQL("ALTER TABLE `offline_task` ADD COLUMN `owner_user_id` INTEGER NOT NULL DEFAULT 0")
                }
                if (!hasColumn(db, "offline_asset", "owner_user_id")) {
                    db.execSQL("ALTER TABLE `offline_asset` ADD COLUMN `owner_user_id` INTEGER NOT NULL DEFAULT 0")
                }
                if (!hasColumn(db, "offline_manifest", "owner_user_id")) {
                    db.execSQL("ALTER TABLE `offline_manifest` ADD COLUMN `owner_user_id` INTEGER NOT NULL DEFAULT 0")
                }
                // The old indexes are dropped so that only the owner-prefixed versions remain for
                // Room to validate.
                db.execSQL("DROP INDEX IF EXISTS `index_offline_task_business_type_business_id`")
                db.execSQL("DROP INDEX IF EXISTS `index_offline_asset_business_type_business_id_chapter_id`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_task_owner_user_id_business_type_business_id` ON `offline_task` (`owner_user_id`, `business_type`, `business_id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_asset_owner_user_id_business_type_business_id_chapter_id` ON `offline_asset` (`owner_user_id`, `business_type`, `business_id`, `chapter_id`)")
                db.execSQL("DROP INDEX IF EXISTS `index_offline_manifest_business_type_business_id_chapter_id_asset_kind`")
                // The unique index fails to build if existing manifest rows repeat the same
                // business_type, business_id, chapter_id and asset_kind. After the ALTER they all
                // share owner 0.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_manifest_owner_user_id_business_type_business_id_chapter_id_asset_kind` ON `offline_manifest` (`owner_user_id`, `business_type`, `business_id`, `chapter_id`, `asset_kind`)")
            }
        }

        /**
         * Creates the authorization table with its indexes, then seeds one grant per existing
         * offline_task row.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // expires_at is the only nullable column; every other field is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `offline_authorization` (`authorization_id` TEXT NOT NULL, `owner_user_id` INTEGER NOT NULL, `site_id` INTEGER NOT NULL, `business_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `asset_kind` TEXT NOT NULL, `grant_type` TEXT NOT NULL, `status` TEXT NOT NULL, `issued_at` INTEGER NOT NULL, `expires_at` INTEGER, `last_verified_at` INTEGER NOT NULL, `server_time_at_verify` INTEGER NOT NULL, `elapsed_realtime_at_verify` INTEGER NOT NULL, `policy_version` INTEGER NOT NULL, `signature` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`authorization_id`))")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_authorization_owner_user_id_site_id_business_type_business_id_chapter_id_asset_kind` ON `offline_authorization` (`owner_user_id`, `site_id`, `business_type`, `business_id`, `chapter_id`, `asset_kind`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_authorization_status` ON `offline_authorization` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_authorization_expires_at` ON `offline_authorization` (`expires_at`)")
                // Times are epoch milliseconds, and 259200000 ms is 72 hours. Example: at now =
                // 1000 s, issued_at is 1000000 and expires_at is 260200000. task_id 42 becomes
                // 'legacy-42'. OR IGNORE skips any task whose row collides on the primary key or
                // on the unique owner/site/business key. When two tasks share that key, only one
                // gets a grant.
                db.execSQL(
                    "INSERT OR IGNORE INTO `offline_authorization` " +
                    "(authorization_id, owner_user_id, site_id, business_type, business_id, chapter_id, asset_kind, " +
                    "grant_type, status, issued_at, expires_at, last_verified_at, server_time_at_verify, " +
                    "elapsed_realtime_at_verify, policy_version, signature, updated_at) " +
                    "SELECT 'legacy-' || task_id, owner_user_id, 0, business_type, business_id, chapter_id, asset_kind, " +
                    "'LEGACY_GRACE', 'ACTIVE', CAST(strftime('%s','now') AS INTEGER) * 1000, " +
                    "(CAST(strftime('%s','now') AS INTEGER) * 1000) + 259200000, 0, 0, 0, 0, '', " +
                    "CAST(strftime('%s','now') AS INTEGER) * 1000 FROM offline_task"
                )
            }
        }

        /**
         * Alias of getInstance; both return the same singleton.
         */
        fun getDatabase(context: Context): MusicDatabase = getInstance(context)

        /**
         * Double-checked locking: the second null check inside synchronized stops two threads from
         * building two databases. applicationContext keeps the singleton from holding on to an
         * Activity.
         */
        fun getInstance(context: Context): MusicDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MusicDatabase::class.java,
                    "music.db"
                )
                    .addMigrations(MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                    .build()
                    .also { instance = it }
            }
        }
    }
}
