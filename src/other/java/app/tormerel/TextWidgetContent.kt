/*
 * Replays InfoBox, Heading or StatusLine with the stored text, chosen by kind, using the given
 * Composer.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class TextWidgetContent(
    private val changed: Int,
    private val kind: Int,
    private val text: String,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, current: Int) {
        val flags = updateChangedFlags(changed or 0b1)
        // Kinds 0 and 1 pick the first two; every other kind shows StatusLine.
        when (kind) {
            0 -> InfoBox(text, composer, flags)
            1 -> Heading(text, composer, flags)
            else -> StatusLine(text, composer, flags)
        }
    }
}
