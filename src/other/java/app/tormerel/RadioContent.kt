/*
 * Replays a Radio call for the stored selection with the given Composer, setting the lowest bit of
 * the stored changed flags.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class RadioContent(
    private val changed: Int,
    private val selected: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, current: Int) =
        Radio(selected, composer, updateChangedFlags(changed or 0b1))
}
