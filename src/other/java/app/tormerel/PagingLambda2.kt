/*
 * Click handler that turns forward one page. It launches `pagedColumnForward` on the scope and
 * stores the job in the shared one-slot array `turn`, so only one turn runs from this handler at a
 * time.
 */
package app.tormerel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Turns forward one page unless a turn is already running. */
private class PagingLambda2(
  private val scroll: ScrollState,
  private val history: ArrayDeque<Int>,
  private val version: MutableIntState,
  private val lefts: HashMap<Int, Int>,
  private val breaks: PageBreaks,
  private val tags: HashSet<String>,
  private val anchor: MutableIntState,
  private val turn: Array<Job?>,
  private val scope: CoroutineScope,
) : () -> Unit {
  override fun invoke() {
    val forward: suspend () -> Unit = {
      scroll.pagedColumnForward(history, version, lefts, breaks, tags, anchor)
    }
    val job = turn[0]
    // A tap while a stored turn is still active is dropped; a finished or cancelled job lets the
    // next turn start.
    if (job == null || !job.isActive) {
      turn[0] = scope.launch { forward() }
    }
  }
}
