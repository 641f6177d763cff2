/*
 * Composables that show a draft's app, action and place as rows, each click opening the matching
 * page with the current draft.
 */
package app.tormerel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun InAppChoice(draft: Draft, state: State, go: (Page) -> Unit) {
    val pkg = (draft.layer as? Layer.App)?.pkg
    // Without an app layer, pkg is null, so the choice shows unselected; an app without a label
    // reads as not installed.
    val name = pkg?.let { appLabel(state, it) ?: "Not installed" }
    val open = remember(go, draft) { { go(Page.WhereApp(draft)) } }
    Choice("In an app", name, pkg != null, open)
}

@Composable
private fun ActionItem(draft: Draft, state: State, go: (Page) -> Unit) {
    val action = draft.action
    val name: String? = action?.let {
        val label = actionName(state, it)
        // The setup note shows only when the action has a need that the state reports ungranted;
        // no need leaves the bare label.
        if (it.need?.let { need -> state.granted(need) } == false) "$label · Needs setup" else label
    }
    val open = remember(go, draft) { { go(Page.Act(draft)) } }
    Item("Action", name ?: "Choose", onClick = open)
}

@Composable
private fun WhereItem(draft: Draft, state: State, go: (Page) -> Unit) {
    val open = remember(go, draft) { { go(Page.Where(draft)) } }
    Item("Where", whereName(state, draft.layer), onClick = open)
}
