/*
 * Composables for picking where a draft applies and which press triggers it; each click lambda is
 * remembered per update callback and draft, and either passes back a draft copy with a new layer
 * or opens the press page.
 */
package app.tormerel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun EverywhereChoice(draft: Draft, update: (Draft) -> Unit) {
    val choose = remember(update, draft) { { update(draft.copy(layer = Layer.Everywhere)) } }
    Choice("Everywhere", selected = draft.layer == Layer.Everywhere, onClick = choose)
}

@Composable
private fun PlayingChoice(draft: Draft, update: (Draft) -> Unit) {
    val choose = remember(update, draft) { { update(draft.copy(layer = Layer.Playing)) } }
    Choice("While audio plays", selected = draft.layer == Layer.Playing, onClick = choose)
}

@Composable
private fun PressItem(draft: Draft, update: (Page) -> Unit) {
    // With no slot set the item reads "Choose"; otherwise the slot's input and gesture give the
    // label.
    val chosen = draft.slot?.let { pressName(it.input, it.gesture) } ?: "Choose"
    val go = remember(update, draft) { { update(Page.Press(draft)) } }
    Item("Press", chosen, onClick = go)
}
