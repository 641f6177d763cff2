/*
 * Binds a stack state into callbacks: pages are forwarded to go, drafts to update.
 */
package app.tormerel

import androidx.compose.runtime.MutableState

class AppFunction1(private val stack: MutableState<Any?>) : Function1<Page, Unit> {
    override fun invoke(p1: Page) = go(stack, p1)
}

class AppUpdateFunction(private val stack: MutableState<Any?>) : Function1<Draft, Unit> {
    override fun invoke(p1: Draft) = update(stack, p1)
}
