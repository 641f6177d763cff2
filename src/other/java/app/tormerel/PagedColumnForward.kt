package app.tormerel

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import java.util.HashMap
import java.util.HashSet

/**
 * Scrolls forward to the next page start, recording the position it left in [history] so the move can
 * be retraced.
 */
internal suspend fun ScrollState.forward(
    history: ArrayDeque<Int>,
    landed: MutableIntState,
    tops: HashMap<Int, Int>,
    breaks: PageBreaks,
    headings: HashSet<Int>,
    extra: MutableIntState,
) {
    // A scroll away from the last landing makes the recorded history useless.
    if (value != landed.intValue) history.clear()
    val from = value
    val target = pagedColumnNextStart(this, tops, breaks, headings)?.first ?: return
    // The target lies past the scrollable range: add extra space so it can be reached.
    if (target > maxValue) {
        // Grow by the shortfall plus 2, e.g. target 1200 with maxValue 1000 adds 202.
        extra.intValue += target - maxValue + 2
        // Wait up to a second for the new range to be measured.
        withTimeoutOrNull(1000) { snapshotFlow { maxValue }.first { it >= target } }
    }
    // Scrolls relative to the current value. If the wait timed out, the scroll stops at maxValue
    // short of target.
    scrollBy((target - value).toFloat())
    // Only a real move is recorded, so retracing never pops a no-op.
    if (value != from) history.addLast(from)
    // Lets the next call detect a scroll made elsewhere.
    landed.intValue = value
}
