package app.tormerel

/**
 * How a key is pressed.
 */

enum class Gesture(val label: String) {
    Press("Press"), Double("Double press"), Triple("Triple press"), Hold("Hold")
}
