/*
 * Holds four untyped arguments and, when invoked as a composable, casts them to the parameters of
 * one page chosen by kind. Kinds 0, 1 and 2 render WhereAppPage, AppsPage and PressPage, each with
 * a panel, a draft, a back callback and an action callback. Any other kind renders Pictured with
 * an input, a gesture and two strings.
 */
package app.tormerel

import androidx.compose.runtime.Composable

private class PanelPageLambda(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?) {
    @Composable
    operator fun invoke() {
        // The casts are not checked against kind, so arguments of the wrong types for the chosen
        // kind throw ClassCastException during composition.
        when (kind) {
            0 -> WhereAppPage(first as Panel, second as Draft, third as () -> Unit, fourth as (App) -> Unit)
            1 -> AppsPage(first as Panel, second as Draft, third as () -> Unit, fourth as (App) -> Unit)
            2 -> PressPage(first as Panel, second as Draft, third as () -> Unit, fourth as (Draft) -> Unit)
            else -> Pictured(first as Input, second as Gesture, third as String, fourth as String)
        }
    }
}
