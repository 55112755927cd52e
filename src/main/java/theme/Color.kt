package theme

import androidx.compose.ui.graphics.Color

val PrimaryColor = Color(0xFF3A6FF7)
val SelectedTextColor = Color(0xFFFFFFFF)
val ItemBackgroundColor = Color(0xFFEEF2FD)
val ListBackgroundColor = Color(0xFFFFFFFF)
val TextPrimaryColor = Color(0xFF333333)

// Dialogue bubbles and input (DialogueActivity)
val BubbleText = Color(0xFF1F2A44)
/**
 * This is the same white as ListBackgroundColor, so only TargetBubble is tinted.
 */
val SourceBubble = Color(0xFFFFFFFF)
val TargetBubble = Color(0xFFD6E2FF)
val TextHint = Color(0xFF9AA3B5)
// Record and speak buttons while listening or speaking (voice screens)
val ListeningColor = Color(0xFFE5484D)
