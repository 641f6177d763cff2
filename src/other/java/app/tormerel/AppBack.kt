/*
 * Wraps back(stack) as a no-argument callback over the shared stack state.
 */
package app.tormerel

import androidx.compose.runtime.MutableState

class AppBack(private val stack: MutableState<Any?>) : Function0<Unit> {
    override fun invoke() = back(stack)
}
