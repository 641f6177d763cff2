/*
 * Shows one suggested app as a selectable row and reports taps through choose.
 */
package app.tormerel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * One suggested app in the app list, shown as a choice. The first row of the group
 * gets a "Suggested" heading above it.
 */
@Composable
fun AppChoiceItem(index: Int, app: App, chosen: String, choose: (App) -> Unit) {
    Column {
        if (index == 0) Heading("Suggested")
        // Selected only when the chosen package string equals this app's pkg.
        Choice(app.label, selected = chosen == app.pkg) {
            choose(app)
        }
    }
}
