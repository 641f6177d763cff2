/*
 * Wraps one of four composables, chosen by classId, as a two-argument function that is given a
 * composer. Each branch passes the captured action and the captured flags, with the lowest bit
 * set, through updateChangedFlags.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import kotlin.math.MathKt

/**
 * flags holds the captured change bits; classId picks the composable; action is passed to it
 * unchanged.
 */
class AboutKtExternalSyntheticLambda1(
    val flags: Int,
    val classId: Int,
    val action: Function0<Unit>,
) : Function2<Any?, Any?, Any?> {

    /**
     * p1 must be a ComposerImpl and p2 is ignored; every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> {
            // classId 0 calls CoffeePage.
            val logic: Function2<Any?, Any?, Any?> = { composable, _ ->
                val changed = AnchoredGroupPath.updateChangedFlags(flags or 0x1)
                MathKt.CoffeePage(action, composable as ComposerImpl, changed)
                Unit
            }
            logic.invoke(p1, p2)
        }
        1 -> {
            // classId 1 calls HiddenRowGuard.
            val logic: Function2<Any?, Any?, Any?> = { composable, _ ->
                val changed = AnchoredGroupPath.updateChangedFlags(flags or 0x1)
                PagingKt.HiddenRowGuard(action, composable as ComposerImpl, changed)
                Unit
            }
            logic.invoke(p1, p2)
        }
        2 -> {
            // classId 2 calls AddButton.
            val logic: Function2<Any?, Any?, Any?> = { composable, _ ->
                val changed = AnchoredGroupPath.updateChangedFlags(flags or 0x1)
                MathKt.AddButton(action, composable as ComposerImpl, changed)
                Unit
            }
            logic.invoke(p1, p2)
        }
        else -> {
            // Handles classId 3 and any other id by calling BackSlot.
            val logic: Function2<Any?, Any?, Any?> = { composable, _ ->
                val changed = AnchoredGroupPath.updateChangedFlags(flags or 0x1)
                MathKt.BackSlot(action, composable as ComposerImpl, changed)
                Unit
            }
            logic.invoke(p1, p2)
        }
    }
}
