package app.tormerel

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState

/** Recomputes [pagedColumnHiddenFrom] whenever [state] changes. */
private class PagingLambda11(
  private val state: MutableIntState,
  private val scroll: ScrollState,
  private val lefts: HashMap<Int, Int>,
  private val breaks: PageBreaks,
  private val tags: HashSet<String>,
) : () -> Int? {
  /**
   * lefts, breaks and tags are plain collections and aren't observed, so bump state after changing
   * them or the result goes stale.
   */
  override fun invoke(): Int? {
    // Read only so the result depends on it.
    state.intValue
    return scroll.pagedColumnHiddenFrom(lefts, breaks, tags)
  }
}
