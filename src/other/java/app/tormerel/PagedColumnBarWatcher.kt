/*
 * Only once settled is true, builds a snapshot flow from the scroll state and bar place, drops
 * nulls and hands each remaining Boolean to a PagedColumnBarCollector, suspending while it
 * collects.
 */
package app.tormerel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filterNotNull

suspend fun watchPagedColumnBar(settled: Boolean, scroll: ScrollState, place: State<BarPlace?>, barKey: Int, hasBarState: MutableState<Boolean>) {
    if (!settled) return
    val flow = snapshotFlow(PressesSnapshotLambda(6, scroll, place))

    val collector = PagedColumnBarCollector(barKey, hasBarState)
    flow.filterNotNull().collect(collector)
}
