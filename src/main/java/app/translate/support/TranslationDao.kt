/*
 * A Room DAO for the history table. Inserts and lookups by id are suspending calls, and
 * getAllHistoryList returns a Flow that emits again, newest first, whenever the table changes.
 */
package app.translate.support

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.alvolor.model.TranslationRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface TranslationDao {

    @Insert
    suspend fun insertRecord(record: TranslationRecord)

    @Query("SELECT * FROM history ORDER BY timestamp DESC")
    fun getAllHistoryList(): Flow<List<TranslationRecord>>

    @Query("SELECT * FROM history WHERE id = :id")
    suspend fun getHistoryList(id: Int): List<TranslationRecord>
}
