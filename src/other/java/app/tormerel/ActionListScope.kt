/*
 * Walks each titled group of actions and adds one list item per action. Each item gets the group's
 * title, its whole action list, the current selection, the draft, the two selection callbacks and
 * the state.
 */
package app.tormerel

import androidx.compose.runtime.internal.ComposableLambdaImpl

/** Adds one item per action, keyed by the action's code, for each titled group. */
private class ActionListScope(
    private val groups: List<Pair<String, List<Action>>>,
    private val selected: Action,
    private val selectAction: (Any) -> Unit,
    private val draft: Draft,
    private val selectWhere: (Any) -> Unit,
    private val state: State,
) : Function1<PagedScope, Unit> {
    override fun invoke(scope: PagedScope) {
        for ((title, actions) in groups) {
            for (action in actions) {
                val code = action.code
                // The full actions list is passed along with the action, so the item can see its
                // neighbours in the group.
                val item = ActionPageItem(title, action, actions, selected, selectAction, draft, selectWhere, state)
                // Keys come from action codes, so they stay distinct only while each code appears
                // once across all groups.
                scope.item(key = code, content = ComposableLambdaImpl(180726766, item, true))
            }
        }
    }
}
