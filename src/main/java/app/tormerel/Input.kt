package app.tormerel

/**
 * A hardware input the user can bind, with the gestures it supports and a
 * supplier of the actions that may be bound to it.
 */
sealed class Input(
    /**
     * Key inputs get "key:" plus their code, e.g. "key:24". BothVolume uses "both".
     */
    val id: String,
    val label: String,
    val gestures: List<Gesture>,
    /**
     * Invoked on demand to get the bindable actions. Subclasses pass { Action.forButtons } or
     * { Action.forHeadset }.
     */
    val actions: () -> List<Action>,
) {
    /** An input identified by a key code. */
    sealed class Key(val keyCode: Int, label: String, actions: () -> List<Action>) :
        // Id is "key:" plus the code, e.g. 25 gives "key:25". Key inputs get Double, Triple and
        // Hold, never Press.
        Input("key:$keyCode", label, listOf(Gesture.Double, Gesture.Triple, Gesture.Hold), actions)

    /*
     * Defines one shared input for the volume up key on top of Input.Key, with key code 24 and the
     * button action list. Any two instances are equal.
     */
    data object VolumeUp : Key(24, "Volume up", { Action.forButtons })

    /*
     * Defines one shared input for the volume down key on top of Input.Key, with key code 25 and the
     * button action list. Any two instances are equal.
     */
    data object VolumeDown : Key(25, "Volume down", { Action.forButtons })

    /*
     * Defines one shared input for pressing both volume buttons together, with the id "both", the
     * press and hold gestures, and the button action list. Equality depends only on
     * type, so any two instances are equal.
     */
    data object BothVolume : Input("both", "Both volume buttons", listOf(Gesture.Press, Gesture.Hold), { Action.forButtons })

    /*
     * Defines one shared input for the wired headphone key on top of Input.Key, with key code 79 and
     * the headset action list. Any two instances are equal.
     */
    data object Headset : Key(79, "Wired headphones", { Action.forHeadset })

    companion object {
        // Every known input, built lazily.
        val all: List<Input> by lazy { listOf(VolumeUp, VolumeDown, BothVolume, Headset) }
    }
}
