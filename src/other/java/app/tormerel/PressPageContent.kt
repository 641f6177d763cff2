/*
 * Renders one selectable gesture for an input on the press page; selecting it reports a copy of
 * the draft with this input and gesture through update.
 */
package app.tormerel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

class PressPageContent(private val g: Gesture, private val usable: List<Gesture>, private val input: Input, private val d: Draft, private val s: State, private val update: (Draft) -> Unit) {
    @Composable
    operator fun invoke() {
        Column {
            if (g == usable.first()) Heading(input.label)
            val slot = Slot(d.layer, input, g)
            // A mapping other than None shows as in use unless this slot is the draft's original.
            val elsewhere = s.mappings.get(d.layer, input, g).takeIf { it != Action.None && slot != d.original }
            Choice(g.label, elsewhere?.let { "In use: " + actionName(s, it) }, d.input == input && d.gesture == g) {
                update(d.copy(input = input, gesture = g))
            }
        }
    }
}
