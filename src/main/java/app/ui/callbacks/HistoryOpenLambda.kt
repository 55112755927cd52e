/*
 * Opens the screen that made a saved translation record when its history row is clicked. The
 * marker chosen when the lambda was built picks one of four translate activities. The record's id
 * is passed along in the intent. MainActivity stays open underneath, since finish is never called.
 */
package app.ui.callbacks

import android.content.Intent
import com.alvolor.model.TranslationRecord
import com.alvolor.ui.activity.CameraTranslateActivity
import com.alvolor.ui.activity.MainActivity
import com.alvolor.ui.activity.PhotoTranslateActivity
import com.alvolor.ui.activity.TextTranslateActivity
import com.alvolor.ui.activity.VoiceTranslatorActivity

class HistoryOpenLambda(
    val activity: MainActivity,
    val history: TranslationRecord,
    val marker: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Markers 0, 1 and 2 map to camera, text and photo; every other value, including
        // negatives, opens the voice translator.
        when (marker) {
            0 -> {
                val intent = Intent(this.activity, CameraTranslateActivity::class.java)
                // Every branch puts the same "history_id" extra, so a screen that receives it can
                // tell which record was opened.
                intent.putExtra("history_id", this.history.id)
                this.activity.startActivity(intent)
            }
            1 -> {
                val intent = Intent(this.activity, TextTranslateActivity::class.java)
                intent.putExtra("history_id", this.history.id)
                this.activity.startActivity(intent)
            }
            2 -> {
                val intent = Intent(this.activity, PhotoTranslateActivity::class.java)
                intent.putExtra("history_id", this.history.id)
                this.activity.startActivity(intent)
            }
            else -> {
                val intent = Intent(this.activity, VoiceTranslatorActivity::class.java)
                intent.putExtra("history_id", this.history.id)
                this.activity.startActivity(intent)
            }
        }
    }
}
