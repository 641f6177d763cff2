/*
 * Redraws App with the mappings, value and item list it captured.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Restart lambda for [App]. */
private class AppComposable(
    private val mappings: Mappings,
    private val value: Int,
    private val items: List<*>,
    private val changed: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, force: Int) {
        // The captured changed flags get their lowest bit set before they are passed on.
        App(mappings, value, items, composer, AnchoredGroupPath.updateChangedFlags(changed or 0b1))
    }
}
