/*
 * Suspends while the history DAO inserts one translation record.
 */
package app.translate

import com.alvolor.model.TranslationRecord
import com.alvolor.db.AppDataBase

suspend fun insertHistoryRecord(database: AppDataBase, translationRecord: TranslationRecord) {
    val dao = database.historyDao()
    dao.insertRecord(translationRecord)
}
