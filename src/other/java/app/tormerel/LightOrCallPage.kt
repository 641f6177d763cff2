/*
 * Redraws LightPage when kind is 0, and CallPage for any other kind. The same action, back
 * callback and selection callback are passed to both.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Restart lambda for [LightPage] or [CallPage], chosen by [kind]. */
private class LightOrCallPage(
    private val action: Action,
    private val back: () -> Unit,
    private val selectAction: (Any) -> Unit,
    private val changed: Int,
    private val kind: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, force: Int) {
        when (this.kind) {
            // The stored changed flags get their lowest bit set before updateChangedFlags, as in
            // the other page redraw classes.
            0 -> LightPage(action, back, selectAction, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b1))
            else -> CallPage(action, back, selectAction, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b1))
        }
    }
}
