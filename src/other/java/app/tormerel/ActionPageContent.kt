/*
 * Renders one action as a selectable choice row, with an optional heading above the first one.
 * Flashlight, open-app and call rows navigate through go to their own pages. Any other action is
 * written straight into the draft with settings set to true. Subtitles show the selected detail or
 * a setup warning.
 */
package app.tormerel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
fun ActionPageContent(
    heading: String, action: Action, actions: List<Action>,
    current: Action, go: (Page) -> Unit, draft: Draft,
    update: (Draft) -> Unit, state: State,
) {
    Column {
        // The heading shows once, above the first action; first() throws if actions is empty.
        if (heading.isNotEmpty() && action == actions.first()) Heading(heading)
        when (action) {
            is Action.Flashlight -> {
                val on = current as? Action.Flashlight
                Choice("Flashlight", on?.light?.label, selected = current is Action.Flashlight, onClick = { go(Page.FLASHLIGHT) })
            }
            is Action.OpenApp -> {
                val on = current as? Action.OpenApp
                Choice("Open app", on?.let { state.appLabel(it.pkg) ?: "Not installed" }, selected = current is Action.OpenApp, onClick = { go(Page.CHOOSE) })
            }
            is Action.Call -> {
                val on = current as? Action.Call
                // A null need means nothing to grant, so warn is false; otherwise warn tracks
                // state.granted.
                val warn = action.need?.let { !state.granted(it) } == true
                // The chosen call's own missing permission wins over its number
                val onSetup = on?.need?.let { if (!state.granted(it)) "Needs setup" else null }
                Choice("Call a number", onSetup ?: on?.number ?: if (warn) "Needs setup" else null, selected = current is Action.Call, onClick = { go(Page.NUMBER) })
            }
            else -> {
                val warn = action.need?.let { !state.granted(it) } == true
                Choice(action.label, if (warn) "Needs setup" else null, selected = action == current, onClick = { update(draft.copy(action = action, settings = true)) })
            }
        }
    }
}
