package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Background of the native ad slot. */
val AdBackgroundColor = Color(0xFFFFFFFF)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Material defaults throughout: no color scheme, typography or shapes are overridden.
    MaterialTheme(content = content)
}
