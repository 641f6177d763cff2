/*
 * Stores the arguments of a PressPicture call and repeats that call each time it is invoked with a
 * Composer.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class PictureLambda1(
    private val input: Input,
    private val gesture: Gesture,
    private val scale: Float,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Passes the stored flags with their lowest bit set, via updateChangedFlags; the changed
        // argument is not used.
        PressPicture(
            input,
            gesture,
            scale,
            composer,
            updateChangedFlags(flags or 0b1)
        )
    }
}
