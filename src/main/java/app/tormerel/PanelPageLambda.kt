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
            0 -> WhereAppPage(first as app.tormerel.Panel, second as app.tormerel.Draft, third as () -> Unit, fourth as (app.tormerel.App) -> Unit)
            1 -> AppsPage(first as app.tormerel.Panel, second as app.tormerel.Draft, third as () -> Unit, fourth as (app.tormerel.App) -> Unit)
            2 -> PressPage(first as app.tormerel.Panel, second as app.tormerel.Draft, third as () -> Unit, fourth as (app.tormerel.Draft) -> Unit)
            else -> Pictured(first as app.tormerel.Input, second as app.tormerel.Gesture, third as kotlin.String, fourth as kotlin.String)
        }
    }
}
