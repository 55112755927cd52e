/*
 * Suspend extension that stores a text translation as a history record with type 1 and an empty
 * file path, inserting it through the passed db's history DAO.
 */
package app.translate

import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord

/**
 * 保存文本翻译记录
 */
suspend fun AppDataBase.saveTextTranslation(
    sourceLanguage: TranslateLanguageBean,
    targetLanguage: TranslateLanguageBean,
    sourceText: String,
    targetText: String,
    db: AppDataBase
) {

    val record = TranslationRecord(
        type = 1,
        sourceLanguageName = sourceLanguage.languageName,
        targetLanguageName = targetLanguage.languageName,
        sourceLanguageCode = sourceLanguage.languageCode,
        targetLanguageCode = targetLanguage.languageCode,
        sourceText = sourceText,
        targetText = targetText,
        filePath = "", // 无文件
        timestamp = System.currentTimeMillis()
    )

    // No dispatcher switch happens here, so the insert runs in the caller's coroutine context.
    db.historyDao().insertRecord(record)

}
