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
     * Defines one shared input for the volume up key on top of Input$Key, with key code 24 and default
     * actions from InputDefaults id 12, the button action list. Any two instances are equal.
     */
    data object VolumeUp : Key(24, "Volume up", { Action.forButtons })

    /*
     * Defines one shared input for the volume down key on top of Input$Key, with key code 25 and
     * default actions from InputDefaults id 11, the button action list. Any two instances are equal.
     */
    data object VolumeDown : Key(25, "Volume down", { Action.forButtons })

    /*
     * Defines one shared input for pressing both volume buttons together, with the id "both", the
     * press and hold gestures, and default actions from InputDefaults id 9. Equality depends only on
     * type, so any two instances are equal.
     */
    data object BothVolume : Input("both", "Both volume buttons", listOf(Gesture.Press, Gesture.Hold), { Action.forButtons })

    /*
     * Defines one shared input for the wired headphone key on top of Input$Key, with key code 79 and
     * default actions from InputDefaults id 10, the headset action list. Any two instances are equal.
     */
    data object Headset : Key(79, "Wired headphones", { Action.forHeadset })

    companion object {
        // Every known input, built lazily.
        // The array order is the order of Input.all.
        val all: List<Input> by lazy { listOf(VolumeUp, VolumeDown, BothVolume, Headset) }
    }
}
