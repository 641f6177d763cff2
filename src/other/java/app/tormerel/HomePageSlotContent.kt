/*
 * Renders one configured slot as a tappable row whose tap sends the route press/inputId/gestureId
 * through go.
 */
package app.tormerel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/** Row for one configured slot, headed by its layer when the list is grouped. */
class HomePageSlotContent(private val grouped: Boolean, private val first: Boolean, private val s: State, private val slot: Slot, private val action: Action, private val go: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        Column {
            if (grouped && first) Heading(whereName(s, slot.layer))
            // The subtitle gains the setup note only when the action names a need that s has not
            // granted; a null need adds nothing.
            Item(
                pressName(slot.input, slot.gesture),
                actionName(s, action) + if (action.need?.let { !s.granted(it) } == true) " · Needs setup" else "",
                onClick = { go("press/" + slot.inputId + "/" + slot.gestureId) },
            )
        }
    }
}
