/*
 * Writes an already built translation record through the database's history DAO.
 */
package app.translate

import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord

/**
 * Inserts an already-built record.
 */
suspend fun insertRecord(db: AppDataBase, record: TranslationRecord) {
    val dao = db.historyDao()
    dao.insertRecord(record)
}
