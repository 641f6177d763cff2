/*
 * Binds a panel, a draft and three callbacks so that one invokable composable shows ActionPage for
 * kind 0 or WherePage for any other kind, with the same arguments.
 */
package app.tormerel

import androidx.compose.runtime.Composable

private class ActionOrWherePageLambda(private val kind: Int, private val panel: Panel, private val draft: Draft, private val onBack: () -> Unit, private val onSelect: (Page) -> Unit, private val onChange: (Draft) -> Unit) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ActionPage(panel, draft, onBack, onSelect, onChange)
            else -> WherePage(panel, draft, onBack, onSelect, onChange)
        }
    }
}
