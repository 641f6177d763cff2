/*
 * Computes where the scroll bar band of a paged column sits, or null when paging is off or not
 * needed. Each call rebuilds page start offsets from row spans (top, height) plus the extra spans
 * in breaks: a page ends before the first span that does not fit, and rows taller than the
 * viewport are stepped through. The current scroll value then maps to a band offset and size, with
 * one band per page. countState and flagState are read as snapshot state, so an observing scope
 * re-runs this when they change.
 */
package app.tormerel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import kotlin.math.abs

class BarPlaceProvider(private val scrollState: ScrollState, private val enabled: Boolean, private val rowsByKey: HashMap<Any, Pair<Int, Int>>, private val breaks: PageBreaks, private val countState: MutableIntState, private val hiddenKeys: HashSet<Any>, private val flagState: MutableIntState) :
    Function0<BarPlace?> {
    override fun invoke(): BarPlace? {
        // The value is discarded; the read only records a snapshot dependency, and it happens even
        // when disabled.
        countState.intValue
        val viewportHeight = scrollState.viewportSize
        if (!enabled)
            return null
        val spans = rowsByKey.values.toList() + breaks.extra.values.flatten()
        if (viewportHeight <= 0 || scrollState.maxValue <= 0 || rowsByKey.isEmpty())
            return null
        val hiddenRows = rowsByKey
            .filterKeys { it in hiddenKeys }
            .values
        val hiddenRowStarts = hiddenRows.mapTo(HashSet()) { it.first }
        // Scroll offsets at which each page starts
        val snaps = if (viewportHeight > 0 && spans.isNotEmpty()) {
            val sorted = spans.sortedBy { it.first }
            val contentEnd = sorted.maxOf { it.first + it.second }
            val starts = arrayListOf(0)
            var pageTop = 0
            var first = 0
            // Caps the page count at 5000.
            while (starts.size < 5000) {
                val pageBottom = pageTop + viewportHeight
                // Skips spans starting at or above the page top, so the next break always lies
                // below it.
                while (first < sorted.size && sorted[first].first <= pageTop) first++
                var end = first
                // The 1 pixel tolerance lets a span ending just past the viewport still count as
                // fitting.
                while (end < sorted.size && sorted[end].first + sorted[end].second <= pageBottom + 1) end++
                val next = if (end < sorted.size) {
                    // Move the break up past hidden rows that directly touch it
                    while (end > 0) {
                        val previous = sorted[end - 1]
                        // Stops at visible rows and never moves the break to or above the page
                        // top.
                        if (previous.first !in hiddenRowStarts || previous.first <= pageTop) break
                        if (abs(previous.first + previous.second - sorted[end].first) > 1) break
                        end--
                    }
                    sorted[end].first
                } else if (sorted.any { it.first <= pageTop && it.first + it.second > pageBottom + 1 }) {
                    // A row taller than the viewport is stepped through
                    minOf(viewportHeight * 9 / 10 + pageTop, contentEnd - viewportHeight)
                } else break
                // Ends the loop when no progress is made.
                if (next <= pageTop) break
                starts.add(next)
                pageTop = next
            }
            starts.toIntArray()
        } else intArrayOf(0)
        if (snaps.size <= 1)
            return null
        val top = scrollState.value
        val bandSize = if (snaps.size <= 1) 0f to 1f else {
            // Example: snaps [0, 900, 1800] and top 450 give below 0, fraction 0.5, band 1/3 and
            // offset about 0.167.
            val below = snaps.indexOfLast { it <= top + 1 }.coerceAtLeast(0)
            val fraction = if (below < snaps.lastIndex) {
                ((top - snaps[below]).toFloat() / (snaps[below + 1] - snaps[below])).coerceIn(0f, 1f)
            } else 0f
            val band = 1f / snaps.size
            val offset = ((below + fraction) * band).coerceIn(0f, 1f - band)
            offset to band
        }
        // True when some span ends below the visible bottom.
        val hiddenBelow = spans.any { it.first + it.second > top + viewportHeight + 1 }
        val canDrag = hiddenBelow || (flagState.intValue == 0 && top < scrollState.maxValue)
        return BarPlace(bandSize.first, bandSize.second, top > 0, canDrag)
    }
}
