package app.translate

import app.modules.internal.RoomCoroutines
import com.alvolor.db.AppDataBase
import com.alvolor.db.InsertRunnable
import com.alvolor.db.TranslationDaoImpl
import com.alvolor.db.TranslationRecord

/**
 * Inserts an already-built record on the DAO's dispatcher, passing flag 1 instead of the 0 used by
 * saveTranslationCoroutine.
 */
suspend fun insertRecord(db: AppDataBase, record: TranslationRecord) {
    val dao = db.historyDao() as TranslationDaoImpl
    RoomCoroutines.execute(dao.dispatcher, InsertRunnable(dao, record, 1))
}
