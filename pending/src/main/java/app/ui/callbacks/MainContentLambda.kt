package app.ui.callbacks

import androidx.compose.runtime.Composable
import com.alvolor.ui.activity.MainActivity

/** Recomposes one block of MainActivity; changed holds the change flags given when it was made. */
class MainContentLambda(
    val activity: MainActivity,
    val changed: Int,
    val marker: Int,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Markers 5 and above all render LatestApkBanner.
        when (marker) {
            0 -> this.activity.Header()
            1 -> this.activity.Banner()
            2 -> this.activity.Cards()
            3 -> this.activity.OpenTop()
            4 -> this.activity.Footer()
            5 -> this.activity.LatestApkBanner()
            else -> this.activity.LatestApkBanner()
        }
    }
}
