package app.tormerel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.dp
import com.calralin.mmd.`ThemeMMDKt$ThemeMMD$1`
import kotlin.math.ceil

// classId selects which of the merged lambda bodies runs
class PagedColumnLambda(private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val fifth: Any?, private val classId: Int) :
    Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        when (classId) {
            0 -> {
                val drawScope = receiver as ContentDrawScope
                (third as ParcelableSnapshotMutableIntState).intValue
                val hiddenKeys = fifth as HashSet<Any>
                val scroll = first as ScrollState
                val rows = second as HashMap<Any, Pair<Int, Int>>
                // Null means nothing is cut off; otherwise the value is a viewport-relative y, and
                // content below it is clipped away.
                val hidden = hiddenFrom(scroll, rows, fourth as PageBreaks, hiddenKeys)
                if (hidden == null) {
                    drawScope.drawContent()
                } else {
                    drawScope.clipRect(0f, 0f, drawScope.size.width, hidden.toFloat()) {
                        drawScope.drawContent()
                    }
                }
                // Content-space bottom of what is shown; e.g. scroll 300 with cut-off 500 gives
                // 800, and without one it is scroll plus viewport height.
                val value = scroll.value + (hidden ?: scroll.viewportSize)
                // Bottom edge of the last row that is fully visible
                val lastEnd = rows.values
                    .filter { it.second > 0 && it.first + it.second <= value + 1 }
                    .maxOfOrNull { it.first + it.second }
                // Zero-height rows are filtered out; null means no row fits, so no line is drawn.
                if (lastEnd != null) {
                    val y = lastEnd - scroll.value
                    // Rounds up to whole pixels, e.g. 2.75 px becomes 3, and the line sits just
                    // above the row's bottom edge.
                    val lineHeight = ceil(drawScope.run { 1.dp.toPx() })
                    drawScope.drawRect(Color.White, Offset(0f, y - lineHeight), Size(drawScope.size.width, lineHeight))
                }
            }
            else -> {
                // Every cast here assumes the caller packed values in this slot order; a mismatch
                // throws ClassCastException.
                val scope = receiver as PagedScope
                val draft = first as Draft
                scope.item(content = composableLambdaInstance(-204016735, true, `ThemeMMDKt$ThemeMMD$1`(3, draft)))
                val onDraftChange = second as (Draft) -> Unit
                scope.item(content = composableLambdaInstance(-973268790, true, `MainActivityKt$WherePage$1$1$1`(1, draft, onDraftChange)))
                val state = third as State
                scope.item(content = composableLambdaInstance(906257833, true, `MainActivityKt$WherePage$1$1$3`(draft, onDraftChange, state, 1)))
                scope.item(content = composableLambdaInstance(-1509182840, true, `MainActivityKt$WherePage$1$1$3`(state, draft, onDraftChange)))
                scope.item(content = composableLambdaInstance(370343783, true, `PagingKt$PagedColumn$3$3$5$1`(draft, fourth as () -> Unit, fifth as MutableState<Boolean>, 1)))
            }
        }
    }
}
