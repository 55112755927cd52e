package com.alvolor.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the "history" table. type 1 is a text translation; filePath is "" for text or the
 * image Uri string for a photo.
 */
@Entity(tableName = "history")
data class TranslationRecord(
    val type: Int,
    val sourceLanguageName: String,
    val targetLanguageName: String,
    val sourceLanguageCode: String,
    val targetLanguageCode: String,
    val sourceText: String,
    val targetText: String,
    val filePath: String,
    val timestamp: Long
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; 0 means not yet
     * stored, and the insert turns 0 into a generated id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
