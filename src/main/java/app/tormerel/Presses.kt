package app.tormerel

import java.util.LinkedHashSet
import kotlinx.coroutines.flow.SafeFlow

// Turns key presses into gestures. Taps, holds and repeats are timed
// through [timer], whose callbacks update the state below.
class Presses(
    val timer: SafeFlow,
    val actionFor: (Input, Gesture) -> Action,
    val run: (Action) -> Unit,
    val plain: (Input.Key) -> Unit,
) {
    // The key currently held down.
    var down: Input.Key? = null
    // The key waiting for further taps.
    var waiting: Input.Key? = null
    var taps = 0
    var held = false
    var holdToken: (() -> Unit)? = null
    var waitToken: (() -> Unit)? = null
    var chord = false
    val chordDown = LinkedHashSet<Input.Key>()

    companion object {
        @JvmStatic
        fun isVolume(key: Input.Key) = key == Input.VolumeUp || key == Input.VolumeDown
    }

    // True while the chord's held state (BothVolume hold) is active.
    var chordHeld = false

    fun fire(key: Input.Key, taps: Int) {
        // One tap is Press and two are Double; any other count, including zero or four and more,
        // becomes Triple.
        val gesture = when (taps) { 1 -> Gesture.Press; 2 -> Gesture.Double; else -> Gesture.Triple }
        val action = actionFor(key, gesture)
        // With no action bound, the plain press is sent once per tap, so three taps send three
        // plain presses.
        if (action != Action.None) run(action) else repeat(taps) { plain(key) }
    }

    /**
     * True when at least one of the input's gestures has an action bound.
     */
    fun set(input: Input) = input.gestures.any { g -> actionFor(input, g) != Action.None }.takeIf { it } ?: false
}
