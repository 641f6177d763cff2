package app.tormerel

/**
 * Where one rule is stored: a press (input and gesture) on a layer.
 */
data class Slot(val layer: Layer, val input: Input, val gesture: Gesture)
