package app.tormerel

/**
 * How a key is pressed.
 */

enum class Gesture(val label: String) {
    Press("Press"), Double("Double press"), Triple("Triple press"), Hold("Hold");

    companion object {
        /**
         * Returns the PlayerApp whose pkg matches, or null when none does.
         */
        fun of(pkg: String): PlayerApp? = PlayerApp.entries.find { it.pkg == pkg }
    }
}
