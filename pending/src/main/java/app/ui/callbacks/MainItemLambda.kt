package app.ui.callbacks

import androidx.compose.runtime.Composable
import com.alvolor.model.TranslationRecord
import com.alvolor.ui.activity.MainActivity

/** Recomposes a history record row; changed holds the change flags given when it was made. */
class MainItemLambda(
    val activity: MainActivity,
    val history: TranslationRecord,
    val changed: Int,
    val marker: Int,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Marker 0 and above 2 render the record through Activity and Column respectively.
        when (marker) {
            0 -> this.activity.Activity(this.history)
            1 -> this.activity.Row(this.history)
            2 -> this.activity.Icon(this.history)
            else -> this.activity.Column(this.history)
        }
    }
}
