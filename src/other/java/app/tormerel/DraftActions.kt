/*
 * Two edit-page callbacks that keep their arguments in four untyped slots, chosen by kind. Kind 0
 * removes the mapping being edited and returns to a history holding only Home. Any other kind
 * copies the draft with a picked input and gesture and hands it to a callback.
 */
package app.tormerel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Edit-page callbacks chosen by [kind]: delete the edited mapping and return home,
 *  or apply a picked input and gesture to the draft. */
private class DraftActions(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val original = (this.first as Page.Edit).draft.original
                // A draft with no original has nothing stored yet, so only an existing mapping is
                // removed. Putting null under its original key is what removes it.
                if (original != null) {
                    val mappings = this.second as Mappings
                    val map = null
                    mappings.put(original, map)
                }
                val changed = this.third as MutableIntState
                // The change is signalled before the page stack is reset. The stack is replaced
                // rather than popped, so the back history is discarded.
                appChanged(changed)
                val stack = this.fourth as MutableState<List<Page>>
                stack.value = listOf(Page.Home)
            }
            else -> {
                val input = this.third as Input
                val gesture = this.fourth as Gesture
                // copy keeps every other draft field and swaps only the input and gesture.
                val draft = (this.second as Draft).copy(input = input, gesture = gesture)
                // The first slot must hold the callback that receives the updated draft.
                this.first as (Draft) -> Unit
                this.first.invoke(draft)
            }
        }
    }
}
