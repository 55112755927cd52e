/*
 * Gives Room the schema for version 1 of the database. RoomOpenHelper calls createAllTables for a
 * new file and dropAllTables when it discards one. After opening, it calls onValidateSchema to
 * compare the live history table with the expected layout, and onOpen passes the connection back
 * to the generated database class. The columns built during validation must match the CREATE TABLE
 * statement in name, type, nullability and key position, or validation reports a mismatch.
 */
package dao

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alvolor.db.AppDataBase_Impl

/**
 * Room open delegate of AppDataBase (schema version 1): creates and validates the "history" table.
 */
class AppDataBaseOpenDelegate(private val database: AppDataBase_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, " +
                "`sourceLanguageName` TEXT NOT NULL, `targetLanguageName` TEXT NOT NULL, `sourceLanguageCode` TEXT NOT NULL, " +
                "`targetLanguageCode` TEXT NOT NULL, `sourceText` TEXT NOT NULL, `targetText` TEXT NOT NULL, " +
                "`filePath` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)"
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) = db.execSQL("DROP TABLE IF EXISTS `history`")

    override fun onCreate(db: SupportSQLiteDatabase) {}

    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpenDatabase(db)

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>()
        // The fourth argument is the primary-key position. A value of 1 makes id the only key
        // column, and 0 marks every other column as outside the key.
        columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["type"] = TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        for (name in listOf("sourceLanguageName", "targetLanguageName", "sourceLanguageCode", "targetLanguageCode",
                "sourceText", "targetText", "filePath")) {
            columns[name] = TableInfo.Column(name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        }
        columns["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The empty sets mean the table is expected to carry no foreign keys or indices.
        val expected = TableInfo("history", columns, HashSet(), HashSet())
        val found = TableInfo.read(db, "history")
        return if (expected == found) {
            RoomOpenHelper.ValidationResult(true, null)
        } else {
            // Both table descriptions go into the message so that a failed check shows which
            // column differs.
            RoomOpenHelper.ValidationResult(false, "history(com.alvolor.model.TranslationRecord).\n Expected:\n$expected\n Found:\n$found")
        }
    }
}
