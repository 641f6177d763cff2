/*
 * Releases what one effect held when Compose disposes it, with classId choosing how target is
 * treated: cancel a stored job, unregister a launcher, remove a back callback, hide a selection
 * toolbar, dispose a saveable registry, or tear down a popup window. Each classId must come with a
 * target of the matching type, or the cast fails at dispose time.
 */
package app.tormerel

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.DisposableSaveableStateRegistry
import androidx.compose.ui.window.PopupLayout
import kotlinx.coroutines.Job

/**
 * Disposal callbacks of several effects, selected by [classId].
 */
internal class PagedColumnDisposable(private val classId: Int, private val target: Any) : DisposableEffectResult {
    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (classId) {
            // Only the first slot is read, and a null slot is skipped.
            0 -> { (target as Array<Job?>)[0]?.cancel() }
            // An unset launcher throws IllegalStateException rather than being ignored.
            1 -> { (target as ActivityResultLauncherHolder<*>).launcher?.unregister() ?: error("Launcher has not been initialized") }
            2 -> { (target as OnBackPressedCallback).remove() }
            3 -> { (target as TextFieldSelectionManager).hideSelectionToolbar() }
            4 -> { (target as DisposableSaveableStateRegistry).dispose() }
            else -> with (target as PopupLayout) {
                composition?.dispose()
                // Clearing the field means later code sees no composition to reuse.
                composition = null
                requestLayout()
                setTag(R.id.view_tree_lifecycle_owner, null)
                windowManager.removeViewImmediate(this)
            }
        }
    }
}
