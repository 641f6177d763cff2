package app.tormerel

import android.os.Handler
import android.os.Looper
import android.view.ViewConfiguration
import java.util.LinkedHashSet

/** Runs callbacks later on the main looper; the token [after] returns cancels one not yet run. */
class Timer {
    private val handler = Handler(Looper.getMainLooper())

    fun after(ms: Long, callback: () -> Unit): () -> Unit {
        val task = Runnable(callback)
        handler.postDelayed(task, ms)
        return { handler.removeCallbacks(task) }
    }
}

// Turns key presses into gestures. Taps, holds and repeats are timed
// through [timer], whose callbacks update the state below.
class Presses(
    val timer: Timer,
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

    fun keyDown(key: Input.Key) {
        if (isVolume(key)) chordDown += key
        if (chordDown.size == 2) {
            // Both volume keys are down: whatever the first one started gives way to the chord.
            holdToken?.invoke()
            waitToken?.invoke()
            down = null
            waiting = null
            taps = 0
            held = false
            chord = true
            holdToken = timer.after(ViewConfiguration.getLongPressTimeout().toLong(), ChordHold(this))
            return
        }
        // Until both volume keys are up again, the chord owns them.
        if (chord) return
        // Another key ends the wait of the one before, which fires at once.
        waiting?.takeIf { it != key }?.let { waitToken?.invoke(); WaitEnd(this, it, taps)() }
        if (waiting == null) taps = 0
        waitToken?.invoke()
        down = key
        held = false
        // Only the first press of a series can become a hold.
        holdToken = timer.after(ViewConfiguration.getLongPressTimeout().toLong(), HoldStart(taps == 0, this, key))
    }

    fun keyUp(key: Input.Key) {
        if (chord) {
            chordDown -= key
            if (chordDown.isNotEmpty()) return
            holdToken?.invoke()
            // Released before the hold began: the chord was a press of both volume keys.
            if (!chordHeld) actionFor(Input.BothVolume, Gesture.Press).takeUnless { it == Action.None }?.let(run)
            chord = false
            chordHeld = false
            return
        }
        chordDown -= key
        if (down != key) return
        down = null
        holdToken?.invoke()
        // A hold has already done its job; the release only ends its repeats.
        if (held) {
            held = false
            return
        }
        taps++
        waiting = key
        waitToken = timer.after(ViewConfiguration.getDoubleTapTimeout().toLong(), WaitEnd(this, key, taps))
    }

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
    fun bound(input: Input) = input.gestures.any { g -> actionFor(input, g) != Action.None }
}
