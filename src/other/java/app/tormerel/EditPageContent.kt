/*
 * Redraws EditPage with the state, draft, back callback, interaction callback and the action and
 * key pickers it captured.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Restart lambda for [EditPage]. */
private class EditPageContent(
    private val state: State,
    private val draft: Draft,
    private val back: () -> Unit,
    private val interactWith: (Any) -> Unit,
    private val pickAction: () -> Unit,
    private val selectKey: () -> Unit,
    private val changed: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, force: Int) {
        // The captured changed flags get their lowest bit set before updateChangedFlags. The force
        // argument is not read.
        EditPage(
            state, draft, back, interactWith, pickAction, selectKey,
            composer, AnchoredGroupPath.updateChangedFlags(changed or 0b1),
        )
    }
}
