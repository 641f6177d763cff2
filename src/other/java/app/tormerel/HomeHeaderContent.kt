/*
 * Puts an add button in the home header.
 */
package app.tormerel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun RowScope.HomeHeaderContent(go: (Page) -> Unit) {
    // Keyed on go, so the same action object is kept until go changes.
    val onAdd = remember(go) { HomeGoLambda(0, go) }
    AddButton(onAdd)
}
