/*
 * Lets Compose call one of LaunchActivity's composables again through a stored case index. Index 0
 * runs the splash content, 1 the main content and any other value the animated logo, and each gets
 * the caller's flags.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.alvolor.ui.activity.LaunchActivity
import kotlin.jvm.internal.Lambda

// Re-invokes a composable of the activity with the parent's change flags
class LaunchAction(
    private val activity: LaunchActivity,
    private val changed: Int,
    private val caseIndex: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (caseIndex) {
            0 -> {
                // ORing in 1 sets the lowest flag bit; changed = 2 is passed on as 3.
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.SplashContent(updatedFlags, composer)
            }
            1 -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.ComposeContent(updatedFlags, composer)
            }
            else -> {
                val updatedFlags = updateChangedFlags(changed or 1)
                activity.AnimatedLogo(updatedFlags, composer)
            }
        }
    }
}
