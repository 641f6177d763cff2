/*
 * Keeps every argument of a SwitchRow call, including its check-change callback and enabled state,
 * and runs that call again with the Composer it gets; extra passes through unchanged, while
 * changed gets its lowest bit set.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class SwitchRowContent(
    private val label: String,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val subtitle: String,
    private val enabled: Boolean,
    private val changed: Int,
    private val extra: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, current: Int) =
        SwitchRow(
            label, checked, onCheckedChange, subtitle, enabled, composer,
            updateChangedFlags(changed or 0b1), extra,
        )
}
