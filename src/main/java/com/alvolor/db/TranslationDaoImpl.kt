/*
 * A hand-written Room DAO for history. Inserts go through an adapter that binds each
 * TranslationRecord field in column order. Reads run a query through read, which turns every
 * cursor row into a record. getAllHistoryList wraps that read in a Flow tied to the history table.
 */
package com.alvolor.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.translate.support.TranslationDao
import com.alvolor.model.TranslationRecord
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Room-style implementation of [TranslationDao] over the "history" table.
 */
class TranslationDaoImpl(val database: RoomDatabase) : TranslationDao {

    private val insertionAdapter = object : EntityInsertionAdapter<TranslationRecord>(database) {
        // nullif(?, 0) turns the default id 0 into NULL, so SQLite assigns a new rowid. With OR
        // ABORT, an insert that reuses an existing id fails with a constraint error.
        override fun createQuery() =
            "INSERT OR ABORT INTO `history` (`id`,`type`,`sourceLanguageName`,`targetLanguageName`,`sourceLanguageCode`," +
                "`targetLanguageCode`,`sourceText`,`targetText`,`filePath`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: TranslationRecord) {
            // Bind indexes follow the column list in createQuery, from 1 for id to 10 for
            // timestamp; swapping two lines would store fields in the wrong columns.
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.type.toLong())
            statement.bindString(3, entity.sourceLanguageName)
            statement.bindString(4, entity.targetLanguageName)
            statement.bindString(5, entity.sourceLanguageCode)
            statement.bindString(6, entity.targetLanguageCode)
            statement.bindString(7, entity.sourceText)
            statement.bindString(8, entity.targetText)
            statement.bindString(9, entity.filePath)
            statement.bindLong(10, entity.timestamp)
        }
    }

    override suspend fun insertRecord(record: TranslationRecord) {
        // The true argument runs this write inside a transaction on Room's dispatcher.
        CoroutinesRoom.execute(database, true, Callable {
            database.runInTransaction(Callable { insertionAdapter.insert(record) })
        })
    }

    override fun getAllHistoryList(): Flow<List<TranslationRecord>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("history"), Callable {
            read(SimpleSQLiteQuery("SELECT * FROM history ORDER BY timestamp DESC"))
        })

    override suspend fun getHistoryList(id: Int): List<TranslationRecord> =
        CoroutinesRoom.execute(database, false, Callable {
            // id is the primary key, so the list holds one record or none.
            read(SimpleSQLiteQuery("SELECT * FROM history WHERE id = ?", arrayOf(id)))
        })

    private fun read(query: SupportSQLiteQuery): List<TranslationRecord> =
        database.query(query).use { cursor -> List(cursor.count) { cursor.moveToNext(); record(cursor) } }

    /**
     * Columns are found by name, so the order of the SELECT * columns does not matter. id is set
     * after construction because it is a body property, not a constructor argument.
     */
    private fun record(cursor: Cursor) = TranslationRecord(
        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
        cursor.getString(cursor.getColumnIndexOrThrow("sourceLanguageName")),
        cursor.getString(cursor.getColumnIndexOrThrow("targetLanguageName")),
        cursor.getString(cursor.getColumnIndexOrThrow("sourceLanguageCode")),
        cursor.getString(cursor.getColumnIndexOrThrow("targetLanguageCode")),
        cursor.getString(cursor.getColumnIndexOrThrow("sourceText")),
        cursor.getString(cursor.getColumnIndexOrThrow("targetText")),
        cursor.getString(cursor.getColumnIndexOrThrow("filePath")),
        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
    ).also { it.id = cursor.getInt(cursor.getColumnIndexOrThrow("id")) }
}
