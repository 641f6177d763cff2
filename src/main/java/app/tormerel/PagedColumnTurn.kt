package app.tormerel

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs [block], giving up after 1.5 seconds.
 */
internal suspend fun turn(block: suspend () -> Unit) {
    // A timeout cancels block but is swallowed, so the caller resumes normally.
    withTimeoutOrNull(1500) { block() }
}
