/*
 * Redraws ActionPage when kind is 0, and WherePage otherwise. Both get the same state, draft, back
 * callback and two selection callbacks.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Restart lambda for [ActionPage] or [WherePage], chosen by [kind]. */
private class ActionOrWherePage(
    private val state: State,
    private val draft: Draft,
    private val back: () -> Unit,
    private val selectAction: (Any) -> Unit,
    private val selectWhere: (Any) -> Unit,
    private val changed: Int,
    private val kind: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, force: Int) {
        when (this.kind) {
            // The stored changed flags get their lowest bit set before updateChangedFlags,
            // matching the other redraw classes.
            0 -> ActionPage(state, draft, back, selectAction, selectWhere, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b1))
            else -> WherePage(state, draft, back, selectAction, selectWhere, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b1))
        }
    }
}
