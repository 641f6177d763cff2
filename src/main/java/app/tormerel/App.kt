package app.tormerel

/** An app: its label and package name. */
data class App(val label: String, val pkg: String)
