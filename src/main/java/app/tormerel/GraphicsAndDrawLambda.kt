/*
 * Three small callbacks share one MutableState, and kind decides how it is read. Kind 0 stores
 * incoming text. Kinds 1 to 3 copy a number into a graphics layer's alpha. Any other kind draws a
 * BorderStroke line along the bottom edge.
 */
package app.tormerel

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Small callbacks chosen by [kind]: store text, set a layer's alpha, or draw a bottom border. */
private class GraphicsAndDrawLambda(
    private val kind: Int,
    private val state: MutableState<Any>,
) : Function1<Any?, Unit>
{
    override fun invoke(receiver: Any?) {
        when (this.kind) {
            0 -> {
                receiver as String
                state.value = receiver
            }
            // The state must hold a Number for these kinds. Its float value becomes the layer's
            // alpha.
            1, 2, 3 -> {
                receiver as GraphicsLayerScope
                receiver.alpha = (state.value as Number).toFloat()
            }
            else -> {
                receiver as ContentDrawScope
                // Drawing the content first puts the border line on top of it.
                receiver.drawContent()
                val border = state.value as BorderStroke
                val width = with(receiver) { border.width.toPx() }
                // The line is centred half its thickness above the bottom, so it ends flush with
                // the edge. For example, a 4 px stroke on a 100 px tall area gives y = 98, and the
                // line covers 96 to 100.
                val y = receiver.size.height - width / 2
                receiver.drawLine(border.brush, Offset(0F, y), Offset(receiver.size.width, y), width)
            }
        }
    }
}
