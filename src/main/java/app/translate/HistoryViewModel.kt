/*
 * Exposes translation history to Compose: loadHistory gets the shared Room database, creating and
 * storing it under AppDataBase.LOCK if needed, then launches collectHistory with its history DAO.
 */
package app.translate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.alvolor.BaseApplication
import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord

class HistoryViewModel : ViewModel() {

    val historyData = MutableLiveData<List<TranslationRecord>>()

    @Composable
    fun loadHistory() {
        val context = BaseApplication.getContext()
        // INSTANCE is checked again inside the lock, so two callers that both pass the first null
        // check build only one database.
        val database = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
            val applicationContext = context.applicationContext
            AppDataBase.INSTANCE ?: Room.databaseBuilder(
                applicationContext,
                AppDataBase::class.java,
                "polyglot_database"
            )
                .build()
                .also { AppDataBase.INSTANCE = it }
        }
        // The collector feeds history rows from this DAO into historyData for as long as the effect
        // stays in composition.
        val historyDao = database.historyDao()
        // The key is historyData, a val that keeps the same reference for this view model, so
        // recomposition does not restart the effect.
        LaunchedEffect(historyData) {
            collectHistory(historyDao, this@HistoryViewModel)
        }
    }
}
