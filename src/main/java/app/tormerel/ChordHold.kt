package app.tormerel

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State as ComposeState
import kotlin.jvm.internal.Ref

/**
 * Marks the volume chord as held and runs its hold action, if it has one.
 */
class ChordHold(
    private val presses: Presses,
) : () -> Unit {
    override fun invoke() {
        // Set before the action runs, and set even when the chord has no hold action.
        presses.chordHeld = true
        // Action.None is skipped, so run is only called for a bound hold action.
        presses.actionFor(Input.BothVolume, Gesture.Hold).takeUnless { it == Action.None }?.let(presses.run)
    }
}

class CurrentFront(
    private val service: KeyService,
) : () -> Any? {
    override fun invoke(): Any? = service.front
}

// Opens the system accessibility settings; failures are ignored.
class OpenAccessibilitySettings(
    private val panel: Panel,
) : () -> Unit {
    override fun invoke() {
        // runCatching catches anything thrown, such as a missing settings screen.
        runCatching {
            panel.context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }
    }
}

class CurrentBarPlace(
    private val place: ComposeState<BarPlace>,
) : () -> BarPlace {
    override fun invoke(): BarPlace = place.value
}

class MaxScroll(
    private val scroll: ScrollState,
) : () -> Int {
    override fun invoke(): Int = scroll.maxValue
}

class ResetToZero(
    private val value: Ref.FloatRef,
) : () -> Unit {
    override fun invoke() {
        value.element = 0f
    }
}
