/*
 * Holds a shortcut being edited; it yields a slot only once both input and gesture are set.
 */
package app.tormerel

data class Draft(
    val original: Slot?,
    val layer: Layer,
    val input: Input?,
    val gesture: Gesture?,
    val action: Action?
) {
    val slot get() = input?.let { gesture?.run { Slot(layer, it, this) } }

    companion object { val New = Draft(null, Layer.Everywhere, input = null, gesture = null, action = null) }
}
