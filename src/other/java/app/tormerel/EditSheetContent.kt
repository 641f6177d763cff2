/*
 * Shows one of three kinds of edit content from untyped arguments, with classId deciding how item,
 * first and second are cast.
 */
package app.tormerel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Content used by the edit screens. [classId] picks which: 0 = the buttons of the delete
 * sheet, 1 = one app's switch, 2 = one light as a choice. [item] is the sheet scope, the
 * app or the light; [first] and [second] carry what that content needs from its screen.
 */
@Composable
fun EditSheetContent(classId: Int, item: Any?, first: Any?, second: Any?) {
    when (classId) {
        0 -> {
            // Each branch casts its arguments without checking, so the caller must pass exactly
            // the types this branch expects or the cast throws.
            val confirming = second as MutableState<Boolean>
            val delete = first as () -> Unit
            BigButton("Delete", onClick = delete)
            // Cancel only sets the confirming flag back to false and never calls delete.
            BigButton("Cancel", ghost = true, onClick = { confirming.value = false })
        }
        1 -> {
            val app = item as App
            val state = first as State
            val leaveAlone = second as (App, Boolean) -> Unit
            // The keepsKeys check comes first, so such an app shows as switched on and disabled
            // even if its package is in leftAlone.
            if (state.asks.keepsKeys(app.pkg)) {
                // Apps that keep the keys themselves get a fixed row
                SwitchRow(app.label, true, { _: Boolean -> }, "Uses the buttons itself", false)
            } else {
                val left = state.mappings.leftAlone.contains(app.pkg)
                // The switch is on when the package is in leftAlone, and a toggle passes the app
                // and its new value to leaveAlone.
                SwitchRow(app.label, left, { on: Boolean -> leaveAlone(app, on) })
            }
        }
        else -> {
            val light = item as Light
            val chosen = first as Light?
            val choose = second as (Light) -> Unit
            // A null chosen never equals a light, so no row is selected.
            Choice(light.label, selected = light == chosen) {
                choose(light)
            }
        }
    }
}
