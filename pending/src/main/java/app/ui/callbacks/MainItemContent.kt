/*
 * Builds the body of one item in the main activity's lazy list, chosen by marker. Marker 0 shows
 * the latest-APK banner and marker 1 the header, both taken straight from the activity. Every
 * other marker draws the same full-width card surface, whose inner content comes from
 * ItemContentLambda(4, activity).
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ItemContentLambda
import app.ui.theme.CardColor
import com.alvolor.ui.activity.MainActivity

/** Content of an item {...} in MainActivity's list: 0 and 1 are fixed blocks, the rest a card with rounded top corners. */
class MainItemContent(
    val activity: MainActivity,
    val marker: Int,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Only markers 0 and 1 are told apart, so any other value, negative ones included, falls
        // through to the card branch.
        when (marker) {
            0 -> this.activity.LatestApkBanner()
            1 -> this.activity.Header()
            else -> {
                // The 30 dp top padding sets the card apart from the item above it, and
                // fillMaxWidth stretches it across the row.
                val modifier = Modifier.padding(0.dp, 30.dp, 0.dp, 0.dp).fillMaxWidth()
                // Only the two top corners are rounded, so the card's bottom edge stays square.
                val shape = RoundedCornerShape(26.dp, 26.dp, 0.dp, 0.dp)
                Surface(
                    modifier = modifier,
                    shape = shape,
                    color = CardColor,
                    content = ItemContentLambda(4, this.activity),
                )
            }
        }
    }
}
