/*
 * Stores each emitted Boolean in barSeen under barKey, then publishes it through hasBarState so
 * composition can react.
 */
package app.tormerel

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PagedColumnBarCollector(private val barKey: Int, private val hasBarState: MutableState<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        barSeen.put(barKey, value)
        hasBarState.value = value
    }
}
