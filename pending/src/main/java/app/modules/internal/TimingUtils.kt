/*
 * Formats a signed nanosecond duration as seconds, milliseconds or microseconds, rounded half away
 * from zero and right-aligned in six characters, and logs a timing sample at fine level with its
 * message padded to 22 characters.
 */
package app.modules.internal

import app.ads2.AdUtils
import app.translate.timing.Logs
import app.translate.timing.TimingSample
import app.translate.timing.TimingTarget

fun formatDuration(duration: Long): String {
    val value: Long
    val unit: String
    when {
        // The 999500000 bound sends values that would round up to 1000 ms into seconds instead:
        // 999600000 gives (999600000 + 500000000) / 1000000000 = 1, shown as "1 s ".
        duration <= -999500000 || duration >= 999500000 -> {
            unit = "s "
            value = (duration + (if (duration > 0) +500000000L else -500000000L)) / 1000000000
        }
        duration <= -999500 || duration >= 999500 -> {
            unit = "ms"
            value = (duration + (if (duration > 0) +500000L else -500000L)) / 1000000
        }
        else -> {
            unit = "\u00b5s"
            value = (duration + (if (duration > 0) +500L else -500L)) / 1000
        }
    }
    val unitStr = "$value $unit"

    return AdUtils.formatArgs(arrayOf(unitStr), 1, "%6s", "format(format, *args)")
}

fun logTiming(sample: TimingSample, target: TimingTarget, message: String) {
    Logs.logger.fine("${target.name} ${String.format("%-22s", message)}: ${sample.duration}")
}
