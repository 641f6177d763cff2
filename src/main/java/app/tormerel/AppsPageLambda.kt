/*
 * Wraps a pick callback so invoking it passes this app's package.
 */
package app.tormerel

class AppsPageLambda(private val onPick: (String) -> Unit, private val app: App) : Function0<Unit> {
    override fun invoke() = onPick(app.pkg)
}
