/*
 * Sealed set of navigation destinations: a `when` over Page must cover each case, and data-class
 * destinations carry the Draft they work on.
 */
package app.tormerel

/* Navigation destinations of the app. */
sealed interface Page {
    data object Home : Page
    data object Setup : Page
    data class Where(val draft: Draft) : Page
    data class WhereApp(val draft: Draft) : Page
    data object LeftAlone : Page
    data class Call(val draft: Draft) : Page
    data class Act(val draft: Draft) : Page
    data class Light(val draft: Draft) : Page
    data class Press(val draft: Draft) : Page
    data class Edit(val draft: Draft) : Page
    data class Apps(val draft: Draft) : Page
    data object Welcome : Page
    data object About : Page
    data object Coffee : Page
    /**
     * Only this destination carries a Document rather than a Draft.
     */
    data class Read(val document: Document) : Page
}
