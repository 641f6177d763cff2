/*
 * Acts as a one-argument callback bound to a shared MutableState, and kind picks its role. Kind 0
 * stores an incoming string in the state. Kinds 1 to 3 copy the state's number into a graphics
 * layer's alpha. Any other kind draws the content and then a bottom border taken from a
 * BorderStroke held in the state.
 */
package app.tormerel

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

private class StateLambda(private val kind: Int, private val state: MutableState<Any?>) : Function1<Any?, Unit> {
    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                state.value = receiver as String
            }
            1, 2, 3 -> (receiver as GraphicsLayerScope).alpha = (state.value as Number).toFloat()
            else -> {
                // Draws only the bottom edge of the border, inset by half the stroke width.
                val draw = receiver as ContentDrawScope
                // The content is drawn before the line, so the border sits on top of it.
                draw.drawContent()
                val stroke = state.value as BorderStroke
                val width = with(draw) { stroke.width.toPx() }
                // For example, a height of 48px and a width of 2px give y = 47, so the 2px line
                // covers the last two pixel rows.
                val y = draw.size.height - width / 2F
                draw.drawLine(stroke.brush, Offset(0.0F, y), Offset(draw.size.width, y), width)
            }
        }
    }
}
