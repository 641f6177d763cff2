/*
 * Wraps DocBlock or Scrolling, chosen by classId, as a two-argument function that is given a
 * composer. It passes the single captured value and the flags with the lowest bit set through
 * updateChangedFlags.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import kotlin.math.MathKt

class AboutKtExternalSyntheticLambda4(
    val flags: Int,
    val classId: Int,
    val first: Any?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                // classId 0 renders one captured Doc.Block.
                val logic: Function2<Any?, Any?, Any?> = { composable, _ ->
                    val block = first as Doc.Block
                    val changed = AnchoredGroupPath.updateChangedFlags(flags or 0x1)
                    MathKt.DocBlock(block, composable as ComposerImpl, changed)
                    Unit
                }
                return logic.invoke(p1, p2)
            }
            else -> {
                // Handles any other classId by passing the captured one-argument function to
                // Scrolling as its item content.
                val logic: Function2<Any?, Any?, Any?> = { composable, _ ->
                    val item = first as Function1<Any?, Unit>
                    val changed = AnchoredGroupPath.updateChangedFlags(flags or 0x1)
                    MathKt.Scrolling(item, composable as ComposerImpl, changed)
                    Unit
                }
                return logic.invoke(p1, p2)
            }
        }
    }
}
