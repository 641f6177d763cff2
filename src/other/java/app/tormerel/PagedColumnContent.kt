/*
 * Callback that calls PagedColumn again with the captured modifier, three flags, content function
 * and second mask; the first mask gets its low bit set before updateChangedFlags, and
 * restartChanged is ignored.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

class PagedColumnContent(private val modifier: Modifier, private val flagOne: Boolean, private val flagTwo: Boolean, private val flagThree: Boolean, private val function: (PagedScope) -> Unit, private val changed: Int, private val changed1: Int) :
    Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, restartChanged: Int) =
        PagedColumn(modifier, flagOne, flagTwo, flagThree, function, composer, AnchoredGroupPath.updateChangedFlags(changed or 1), changed1)
}
