package app.translate

import androidx.lifecycle.b_2
import androidx.lifecycle.w_2
import app.compose.Effects
import app.compose.UiComposer
import app.compose.restart.RecomposeCallback
import app.modules.internal.RoomDatabaseBuilder
import app.registry.AppContextHolder
import com.alvolor.db.AppDataBase

class HistoryViewModel : w_2() {

    val liveData = b_2()

    fun loadHistory(changed: Int, composer: UiComposer) {
        composer.startGroup(-782615240)
        val context = AppContextHolder.getContext()
        // The database is built at most once under the lock and cached in INSTANCE; later calls
        // reuse it without locking.
        val database = AppDataBase.INSTANCE ?: synchronized(AppDataBase.LOCK) {
            val applicationContext = context.applicationContext
            (RoomDatabaseBuilder.create(
                applicationContext,
                AppDataBase::class.java,
                "polyglot_database"
            )
                .build() as AppDataBase)
                .also { AppDataBase.INSTANCE = it }
        }
        // The collector feeds history rows from this DAO into liveData for as long as the effect
        // stays in composition.
        val historyDao = database.historyDao()
        Effects.launchEffect(
            liveData,
            TranslateHistoryCollector(
                historyDao,
                this,
                null
            ),
            composer
        )
        val scope = composer.endGroup()
        // The scope is null when nothing in the group reads state, so there is then no restart
        // callback to register.
        if (scope != null) {
            scope.updateBlock = RecomposeCallback(this, changed, 1)
        }
    }
}
