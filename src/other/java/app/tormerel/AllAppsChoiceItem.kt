/*
 * Shows one app from the full list as a selectable row that hands its App to choose.
 */
package app.tormerel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * One app in the list of all apps, shown as a choice. The first row gets an "All apps"
 * heading above it when there are suggested apps before it.
 */
@Composable
fun AllAppsChoiceItem(index: Int, suggested: List<App>, app: App, chosen: String, choose: (App) -> Unit) {
    Column {
        // With no suggested apps above, the list starts here, so no heading is needed.
        if (index == 0 && suggested.isNotEmpty()) Heading("All apps")
        Choice(app.label, selected = chosen == app.pkg) {
            choose(app)
        }
    }
}
