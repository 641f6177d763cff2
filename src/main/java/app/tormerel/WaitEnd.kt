package app.tormerel

/**
 * Ends the wait for further taps of [key] and fires the gesture for the
 * counted taps.
 */
class WaitEnd(
    private val presses: Presses,
    private val key: Input.Key,
    private val taps: Int,
) : () -> Unit {
    override fun invoke() {
        // Cleared before firing, so the key no longer counts as waiting while its gesture runs.
        presses.waiting = null
        presses.fire(key, taps)
    }
}
