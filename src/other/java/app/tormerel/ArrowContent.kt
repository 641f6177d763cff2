/*
 * Callback that runs Arrow again with the captured arguments; changed gets its low bit set before
 * updateChangedFlags, and restartChanged is ignored.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class ArrowContent(private val enabled: Boolean, private val onClick: () -> Unit, private val onLongClick: () -> Unit, private val changed: Int) :
    Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, restartChanged: Int) =
        Arrow(enabled, onClick, onLongClick, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
}
