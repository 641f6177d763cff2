/*
 * Stores a Header call, including its optional row content, and repeats it with the Composer it is
 * handed; changed gets its lowest bit set before updateChangedFlags, and the second argument is
 * unused.
 */
package app.tormerel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class HeaderContent(
    private val title: String,
    private val action: () -> Unit,
    private val content: (@Composable RowScope.() -> Unit)?,
    private val changed: Int,
    private val extra: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, current: Int) =
        Header(title, action, content, composer, updateChangedFlags(changed or 0b1), extra)
}
