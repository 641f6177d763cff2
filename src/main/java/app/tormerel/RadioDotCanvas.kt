/*
 * Draws a black radio ring whose radius is half the smaller side less half the stroke, so the
 * stroke stays in bounds, and, when selected, a filled dot with a radius of 0.27 times that side.
 */
package app.tormerel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private class RadioDotCanvas(
    private val selected: Boolean,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val stroke = scope.run { 2.25.dp.toPx() }
        val center = scope.size.minDimension / 2f - stroke / 2f
        scope.drawCircle(Color.Black, center, style = Stroke(width = stroke))
        if (selected) scope.drawCircle(
            Color.Black,
            scope.size.minDimension * 0.27f,
        )
    }
}
