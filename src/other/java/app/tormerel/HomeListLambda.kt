/*
 * Builds the home screen's paged list in a fixed order. It adds a leading item when button access
 * is off and a placeholder when there are no bindings. Then come one keyed row per slot and
 * action, and finally three trailing items.
 */
package app.tormerel

private class HomeListLambda(private val panel: Panel, private val list: ArrayList<Pair<Slot, Action>>, private val onOpen: (String) -> Unit, private val wide: Boolean, private val onEdit: (Int) -> Unit) : Function1<PagedScope, Unit> {
    override fun invoke(scope: PagedScope) {
        if (!panel.accessOn) scope.item(content = { HomePageContent(0, onOpen)() })
        if (list.isEmpty()) scope.item(content = ComposableSingletons.MainActivityKt.emptyItem)
        list.forEachIndexed { at, (slot, action) ->
            val first = at == list.indices.first || list[at - 1].first.layer != slot.layer
            scope.item(key = "${slot.layer}.${slot.input.id}.${slot.gesture}", content = HomeRow(wide, first, panel, slot, action, onOpen))
        }
        scope.item(content = PagedColumnItem(list, panel, onOpen, 2))
        scope.item(content = PagedScopeItems(2, panel, onEdit))
        scope.item(content = { HomePageContent(3, onOpen)() })
    }
}
