/*
 * Replays either an Item or a Choice call with the stored title, subtitle, selection and click
 * handler, using the Composer it receives and ignoring its int argument.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class ItemOrChoiceContent(
    private val title: String,
    private val subtitle: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val extra: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, current: Int) {
        val flags = updateChangedFlags(changed or 0b1)
        // Kind 0 picks Item; any other value, not only 1, falls through to Choice.
        when (kind) {
            0 -> Item(title, subtitle, selected, onClick, composer, flags, extra)
            else -> Choice(title, subtitle, selected, onClick, composer, flags, extra)
        }
    }
}
