/*
 * Backs several small interfaces with one class whose two untyped fields, subject and helper, are
 * cast differently by each method. The database methods treat subject as WorkDatabase_Impl and
 * helper as InsertAdapter. The callback methods cast helper to Receiver, deliver casts them to
 * Coordinator and its pending step, and map casts them to Definition and TypeHandle. Calling a
 * method on an instance built for another role fails with ClassCastException. Every database call
 * first asserts that it is not inside a suspending transaction. Writes run inside an explicit
 * transaction, while reads acquire a pooled query and release it together with the cursor.
 */
package app.work.store

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl
import callbacks.Receiver
import callbacks.Trigger
import collectors.ResultCollector
import contexts.ReportContext
import dbutil.DbQueries
import mapping.Definition
import mapping.Mapper
import outcomes.Outcome
import roomsupport.InsertAdapter
import typeref.TypeHandle
import workmodel.Preference
import workmodel.PreferenceQueries
import workmodel.WorkName
import workmodel.WorkNameQueries
import java.util.ArrayList

/**
 * Which constructor is used, and with what arguments, decides which of the interface methods can
 * run without a cast failure.
 */
class WorkNameDao : Trigger, PreferenceQueries, WorkNameQueries, Mapper {
    /**
     * Holds the database, a Definition, a pending step or a name array, depending on which method
     * will use it.
     */
    @JvmField
    val subject: Any?

    @JvmField
    val helper: Any?

    constructor(helper: Any?, subject: Any?) {
        // This constructor takes helper first. The three-argument constructor below takes subject
        // first, so swapping the two constructors silently swaps the roles.
        this.helper = helper
        this.subject = subject
    }

    override fun fire() {
        (helper as Receiver).receive()
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    override fun insert(workName: WorkName) {
        val database: RoomDatabase = subject as WorkDatabase_Impl
        // Room rejects this blocking call when it is made from inside a coroutine-based
        // transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (helper as InsertAdapter).insert(workName)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun getLongValue(key: String?): Long? {
        // The query is borrowed from Room's pool with one bind slot. It is released only in the
        // finally block, after the cursor is closed.
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val database: RoomDatabase = subject as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = DbQueries.query(database, query)
        try {
            // Returns null both when no row matches the key and when the stored column is SQL
            // NULL.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun insertPreference(preference: Preference) {
        val database: RoomDatabase = subject as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (helper as InsertAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Here subject must be a String array, not the database.
     */
    override fun fireWithNames() {
        (helper as Receiver).receiveNames(subject as Array<String>)
    }

    /**
     * Returns an empty list when no rows match. Any single name can be null if the column holds
     * NULL.
     */
    override fun getNamesForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        val query = RoomSQLiteQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1)
        query.bindString(1, workSpecId)
        val database: RoomDatabase = subject as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = DbQueries.query(database, query)
        try {
            // The list is presized to the cursor's row count, so it never needs to grow.
            val names = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0))
            }
            return names
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** Reports a non-empty outcome, merges the collector and then either runs the pending step now or schedules it. */
    fun deliver(immediate: Boolean, outcome: Outcome?, collector: ResultCollector?, context: ReportContext?) {
        // An outcome counts as reportable only when it is non-null and non-empty. Null and empty
        // outcomes are treated the same way throughout.
        val coordinator = helper as Coordinator
        if (outcome != null && !outcome.isEmpty()) {
            Coordinator.report(coordinator, outcome, context)
        }
        if (collector != null) {
            // The first collector is stored as it is. Later collectors are merged into the stored
            // one instead of replacing it.
            val existing = coordinator.collector
            if (existing == null) {
                coordinator.collector = collector
            } else {
                existing.merge(collector)
            }
        }
        val step = subject as Coordinator.PendingStep
        val callback = step.callback
        // Deferral happens only when the call is not immediate and there is nothing to report. For
        // example, immediate=false with a non-empty outcome still proceeds at once, while
        // immediate=false with a null outcome schedules the callback on the step's owner.
        if (!immediate && (outcome == null || outcome.isEmpty())) {
            step.owner.schedule(callback)
        } else {
            callback.proceed()
        }
    }

    /**
     * Sets the type handle on the same Definition object and returns that object, so the change is
     * visible to anyone else holding it.
     */
    override fun map(o: Any?): Definition {
        val definition = subject as Definition
        val clazz = helper as TypeHandle
        definition.clazz = clazz
        return definition
    }

    constructor(subject: Any?, helper: Any?, flag: Boolean) {
        this.subject = subject
        this.helper = helper
    }

    /**
     * Kind 3 pairs the database with InsertAdapter(database, 2). Every other kind uses
     * InsertAdapter(database, 1).
     */
    constructor(database: WorkDatabase_Impl, kind: Int) {
        when (kind) {
            3 -> {
                subject = database
                helper = InsertAdapter(database, 2)
            }
            else -> {
                subject = database
                helper = InsertAdapter(database, 1)
            }
        }
    }
}
