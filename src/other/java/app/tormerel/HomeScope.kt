/*
 * Fills the paged home list in a fixed order. An optional notice comes first, then a placeholder
 * when there are no slots, then one keyed row per slot. Three trailing items are always added at
 * the end. Slots are expected to be grouped by layer, since layer headers depend on neighbours.
 */
package app.tormerel

import androidx.compose.runtime.internal.ComposableLambdaImpl

/** Fills the home list: an optional notice, the mapped slots and the trailing items. */
private class HomeScope(
    private val state: State,
    private val slots: ArrayList<Pair<Slot, Action>>,
    private val navigate: (Any) -> Unit,
    private val slotFlag: Boolean,
    private val update: (Any) -> Unit,
) : Function1<PagedScope, Unit> {
    override fun invoke(scope: PagedScope) {
        // The notice button is added only while the state is not enabled.
        if (!state.enabled) {
            scope.item(content = ComposableLambdaImpl(1317378635, HomePageButton(0, navigate), true))
        }
        // An empty slot list still gets the trailing items below.
        if (slots.isEmpty()) {
            scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_3)
        }
        var index = 0
        for ((slot, action) in slots) {
            // The first slot of each layer is marked so it can show the layer's header.
            val firstOfLayer = if (index != 0) {
                slots[index - 1].first.layer != slot.layer
            } else {
                true
            }
            // The key has the form layer.inputId.gesture, so it is unique only while no two slots
            // share all three values.
            val key = "${slot.layer}.${slot.input.id}.${slot.gesture}"
            val row = HomeSlotItem(slotFlag, firstOfLayer, state, slot, action, navigate)
            scope.item(key = key, content = ComposableLambdaImpl(1227505445, row, true))
            index++
        }
        scope.item(content = ComposableLambdaImpl(778123590, PagedColumnContent(slots, state, navigate, 2), true))
        scope.item(content = ComposableLambdaImpl(933376495, PagedScopeItems(3, state, update), true))
        scope.item(content = ComposableLambdaImpl(-1008801970, HomePageButton(3, navigate), true))
    }
}
