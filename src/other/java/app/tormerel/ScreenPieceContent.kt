/*
 * Replays one of three composables that take no arguments, using the given Composer and the stored
 * flags with their lowest bit set.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class ScreenPieceContent(
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    /**
     * Kind 0 is Credits and 1 is Opening; any other value is Chevron.
     */
    override fun invoke(composer: Composer, current: Int) = when (kind) {
        0 -> Credits(composer, updateChangedFlags(changed or 0b1))
        1 -> Opening(composer, updateChangedFlags(changed or 0b1))
        else -> Chevron(composer, updateChangedFlags(changed or 0b1))
    }
}
