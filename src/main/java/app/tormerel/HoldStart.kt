package app.tormerel

/**
 * Starts a hold on [key]: runs its hold action, repeating it while the key
 * stays down if the action repeats. Without a hold action, volume keys
 * repeat their plain press and other keys send it once.
 */
class HoldStart(
    private val armed: Boolean,
    private val presses: Presses,
    private val key: Input.Key,
) : () -> Unit {
    override fun invoke() {
        // When not armed, nothing changes, and held stays as it was.
        if (!armed) return
        presses.held = true
        val action = presses.actionFor(key, Gesture.Hold)
        when {
            // The first run and every repeat happen only while this key is still the one held
            // down.
            action.repeats -> if (presses.down == key) {
                presses.run(action)
                // Holds the newest timer callback, replacing any earlier one.
                presses.holdToken = presses.timer.after(400L, ActionRepeat(presses, key, action))
            }

            action != Action.None -> presses.run(action)
            Presses.isVolume(key) -> if (presses.down == key) {
                presses.plain(key)
                presses.holdToken = presses.timer.after(150L, VolumeRepeat(presses, key))
            }

            else -> presses.plain(key)
        }
    }
}
