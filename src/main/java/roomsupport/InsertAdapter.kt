package roomsupport

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import workmodel.Preference
import workmodel.WorkName

/**
 * Inserts the entities of one table: kind 2 writes `Preference` rows (a key written again replaces
 * its value), every other kind writes `WorkName` rows (a pair that is already there is kept).
 */
class InsertAdapter(database: RoomDatabase, @JvmField val kind: Int) : EntityInsertionAdapter<Any>(database) {

    override fun createQuery(): String =
        if (kind == 2) {
            "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
        } else {
            "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)"
        }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        if (kind == 2) {
            val preference = entity as Preference
            statement.bindString(1, preference.key)
            val value = preference.value
            if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
        } else {
            val workName = entity as WorkName
            statement.bindString(1, workName.name)
            statement.bindString(2, workName.workSpecId)
        }
    }
}
