/*
 * Starts the translation screen that matches kind from the history screen and passes the captured
 * record's id under the "history_id" extra. Kind 0 opens the camera screen, 1 the photo screen, 2
 * the text screen, and every other value the voice translator.
 */
package app.ui.callbacks

import android.content.Intent
import com.alvolor.model.TranslationRecord
import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.HistoryActivity
import com.alvolor.ui.activity.PhotoTranslateActivity
import com.alvolor.ui.activity.TextTranslateActivity
import com.alvolor.ui.activity.VoiceTranslatorActivity

class HistoryNavigationLambda(private val activity: HistoryActivity, private val historyItem: TranslationRecord, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        // The id is read from the record captured at construction each time the lambda runs.
        0 -> activity.startActivity(Intent(activity, CameraTranslateActivity::class.java).putExtra("history_id", historyItem.id))
        1 -> activity.startActivity(Intent(activity, PhotoTranslateActivity::class.java).putExtra("history_id", historyItem.id))
        2 -> activity.startActivity(Intent(activity, TextTranslateActivity::class.java).putExtra("history_id", historyItem.id))
        else -> activity.startActivity(Intent(activity, VoiceTranslatorActivity::class.java).putExtra("history_id", historyItem.id))
    }
}
