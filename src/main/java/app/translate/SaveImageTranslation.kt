/*
 * Suspend extension that builds a history record for an image translation from both languages, the
 * image Uri, a caller-given type and both texts, then inserts it through the passed db's history
 * DAO on the IO dispatcher.
 */
package app.translate

import android.net.Uri
import com.alvolor.bean.TranslateLanguageBean
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存图片翻译记录
 */
suspend fun AppDataBase.saveImageTranslation(
    sourceLanguage: TranslateLanguageBean,
    targetLanguage: TranslateLanguageBean,
    uri: Uri,
    type: Int,
    sourceText: String,
    translatedText: String,
    db: AppDataBase
) {
    // Switches to Dispatchers.IO so the insert runs off the caller's thread, and the function
    // returns once the insert has finished.
    withContext(Dispatchers.IO) {
        // 插入记录
        val record = TranslationRecord(
            type = type,
            sourceLanguageName = sourceLanguage.languageName,
            targetLanguageName = targetLanguage.languageName,
            sourceLanguageCode = sourceLanguage.languageCode,
            targetLanguageCode = targetLanguage.languageCode,
            sourceText = sourceText,
            targetText = translatedText,
            filePath = uri.toString(), // 保存完整 Uri 字符串
            timestamp = System.currentTimeMillis()
        )

        db.historyDao().insertRecord(record)

    }
}
