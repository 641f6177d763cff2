/*
 * Two click handlers for the paging screen. The back handler launches a page turn on the given
 * coroutine scope and keeps its job in the one-slot array `turn`, so a second tap is ignored while
 * a turn runs. The save handler writes the drafted slot–action pair into the mappings, bumps
 * `version`, resets the page stack to home, and then asks for whatever permission the action needs
 * and lacks.
 */
package app.tormerel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Turns back one page unless a turn is already running. */
private class PagingBackLambda(
  private val scroll: ScrollState,
  private val history: ArrayDeque<Int>,
  private val lefts: HashMap<Int, Int>,
  private val breaks: PageBreaks,
  private val anchor: MutableIntState,
  private val turn: Array<Job?>,
  private val scope: CoroutineScope,
) : () -> Unit {
  override fun invoke() {
    // The turn is wrapped in a suspend lambda because `pagedColumnBack` may only be called from a
    // coroutine.
    val back: suspend () -> Unit = { scroll.pagedColumnBack(history, lefts, breaks, anchor) }
    val job = turn[0]
    // A new turn starts only when the slot is empty or the previous job has finished or been
    // cancelled; a tap during a running turn is dropped, not queued.
    if (job == null || !job.isActive) {
      turn[0] = scope.launch { back() }
    }
  }
}

/** Saves the edited mapping, goes home and asks for the permission the action needs. */
private class PagingLambda1(
  private val edit: Page.Edit,
  private val mappings: Mappings,
  private val state: State,
  private val callPermission: ManagedActivityResultLauncher<String, Boolean>,
  private val context: Context,
  private val version: MutableIntState,
  private val stack: MutableState<List<Page>>,
) : () -> Unit {
  override fun invoke() {
    val slot = edit.draft.slot ?: return
    val action = edit.draft.action ?: return
    // When the draft began from a different slot, that slot's entry is cleared with null first, so
    // the action ends up in only one slot.
    edit.draft.original?.let { original ->
      if (original != slot) mappings.put(original, null)
    }
    mappings.put(slot, action)
    appChanged(version)
    // Navigation happens before the permission checks, so the stack is home even when a permission
    // dialog or settings screen follows.
    stack.value = listOf(Page.Home)
    val need = action.need ?: return
    if (state.granted(need)) return
    // Phone is a runtime permission, so the result arrives through `callPermission`'s own
    // callback.
    if (need == Need.Phone) {
      callPermission.launch(Manifest.permission.CALL_PHONE)
      return
    }
    val intent = when (need) {
      Need.Modify -> Intent(
        Settings.ACTION_MANAGE_WRITE_SETTINGS,
        Uri.parse("package:${context.packageName}"),
      )
      // Unreachable because Phone returned above; it keeps the `when` exhaustive.
      Need.Phone -> null
    }
    // `runCatching` swallows any failure to start the activity, such as no activity handling the
    // intent.
    intent?.let { runCatching { context.startActivity(it) } }
  }
}
