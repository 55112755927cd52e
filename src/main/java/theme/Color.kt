package theme

import androidx.compose.ui.graphics.Color

val PrimaryColor = Color(0xFF3A6FF7)
val SelectedTextColor = Color(0xFFFFFFFF)
val ItemBackgroundColor = Color(0xFFEEF2FD)
val ListBackgroundColor = Color(0xFFFFFFFF)
val TextPrimaryColor = Color(0xFF333333)
