/*
 * Holds the arguments of one BigButton call so it can run again with a given Composer; the stored
 * changed flags get their lowest bit set, and the incoming int is ignored.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class BigButtonContent(
    private val label: String,
    private val enabled: Boolean,
    private val primary: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val extra: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, current: Int) =
        BigButton(label, enabled, primary, onClick, composer, updateChangedFlags(changed or 0b1), extra)
}
