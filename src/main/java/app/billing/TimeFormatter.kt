/*
 * Formats a millisecond duration as a clock-style string in the default locale.
 */
package app.billing

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.round

 object TimeFormatter {
    @JvmStatic
    fun format(timeInMillis: Long, showMilliseconds: Boolean): String {
        val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
        val milliseconds = TimeUnit.MILLISECONDS.toMillis(timeInMillis)

        // Below one hour the output is minutes and seconds, optionally with hundredths; from one
        // hour up it is hours, minutes and seconds. For example, 3,725,000 ms gives 01:02:05, and
        // 61,234 ms with milliseconds gives 01:01.23.
        return if (hours == 0L) {
            if (showMilliseconds) {
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d.%02d",
                    minutes, seconds % 60, (milliseconds % 1000) / 10
                )
            } else {
                // Seconds are rounded, not truncated. So 59,600 ms gives round(59.6) = 60 total
                // seconds, which prints as 01:00 rather than 00:59.
                val totalSeconds = minutes * 60 + round((timeInMillis % 60000) / 1000f).toLong()
                String.format(
                    Locale.getDefault(), "%02d:%02d",
                    totalSeconds / 60, totalSeconds % 60
                )
            }
        } else {
            String.format(
                Locale.getDefault(), "%02d:%02d:%02d",
                hours, minutes % 60, seconds % 60
            )
        }
    }

    /** format under the name many callers use. */
    @JvmStatic
    fun formatTime(timeInMillis: Long, showMilliseconds: Boolean): String = format(timeInMillis, showMilliseconds)
}
