package app.tormerel

/**
 * Where a mapping applies; its prefix scopes the mapping's key.
 */
sealed class Layer(val prefix: String) {

    /**
     * An empty prefix leaves these keys unscoped.
     */
    data object Everywhere : Layer("")
    data object Playing : Layer("playing/")

    /**
     * The trailing slash keeps "app/a/" from being a prefix of "app/ab/".
     */
    data class App(val pkg: String) : Layer("app/$pkg/")
}
