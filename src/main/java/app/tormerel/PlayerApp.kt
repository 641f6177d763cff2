package app.tormerel

/**
 * The player apps of LISTENING, which take the player commands. [formerly] is a package the app
 * had before; none is known, so it is null for each.
 */
enum class PlayerApp(val pkg: String, val formerly: String? = null) {
    Podcasts("app.kompakt.podcasts"),
    Audiobooks("de.ph1b.audiobook"),
    AudioPlayer("com.calralin.audio.player"),
    Radio("com.android.fmradio"),
    Meditation("com.calralin.meditation");

    companion object {
        /**
         * Returns the PlayerApp whose pkg matches, or null when none does.
         */
        fun of(pkg: String?): PlayerApp? = PlayerApp.entries.find { it.pkg == pkg }
    }
}
