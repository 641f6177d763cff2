/*
 * Runs one of several small operations on a shared MutableState, chosen by kind. They go back,
 * write false or true, or test whether a stored number is above zero.
 */
package app.tormerel

import androidx.compose.runtime.MutableState

/** Small state callbacks chosen by [kind]: go back, set or clear a flag, or check for a positive value. */
private class StateAction(
    private val kind: Int,
    private val state: MutableState<Any>,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (this.kind) {
            0 -> appBack(this.state)
            1 -> this.state.value = false
            2 -> this.state.value = true
            3 -> this.state.value = false
            // Kinds 4 and 5 give the same result. For example, a stored 0.5 yields true, and 0 or
            // any negative value yields false.
            4 -> (this.state.value as Number).toFloat() > 0F
            else -> (this.state.value as Number).toFloat() > 0F
        }
    }
}
