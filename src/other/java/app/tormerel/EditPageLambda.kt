/*
 * Captures a panel, a draft and the back, save, delete and cancel callbacks so that EditPage can
 * later be invoked as a composable with them. The save callback receives an optional grid
 * position.
 */
package app.tormerel

import androidx.compose.runtime.Composable

private class EditPageLambda(private val panel: Panel, private val draft: Draft, private val onBack: () -> Unit, private val onSave: (GridPos?) -> Unit, private val onDelete: () -> Unit, private val onCancel: () -> Unit) {
    @Composable
    operator fun invoke() {
        EditPage(
            panel,
            draft,
            onBack,
            onSave,
            onDelete,
            onCancel
        )
    }
}
