/*
 * Builds a history record from the two language beans, the type, both texts and the current time,
 * then inserts it through the history DAO. The eighth constructor argument is always an empty
 * string.
 */
package app.translate

import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord

suspend fun saveTranslationCoroutine(
    sourceLang: TranslateLanguageBean,
    targetLang: TranslateLanguageBean,
    type: Int,
    originalText: String,
    translatedText: String,
    db: AppDataBase
) {
    val srcName = sourceLang.languageName
    val tgtName = targetLang.languageName
    val srcCode = sourceLang.languageCode
    val tgtCode = targetLang.languageCode
    // Epoch milliseconds taken when the save runs.
    val timestamp = System.currentTimeMillis()

    val historyInfo = TranslationRecord(
        type,
        srcName,
        tgtName,
        srcCode,
        tgtCode,
        originalText,
        translatedText,
        "",
        timestamp
    )

    val dao = db.historyDao()
    dao.insertRecord(historyInfo)
}
