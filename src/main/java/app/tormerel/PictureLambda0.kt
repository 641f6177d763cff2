package app.tormerel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp

class PictureLambda0(
    private val boundary: Float,
    private val input: Input,
    private val gesture: Gesture,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Pixels per unit of a drawing that is 132 units wide.
        val unit = scope.size.width / 132.0f

        // Boundaries under 100 switch to the thinner stroke and the small circle set.
        val isSmall = boundary < 100

        // Border stroke width in pixels.
        val stroke = with(scope) { (if (isSmall) 1.75 else 2.25).dp.toPx() }

        // Oval over the whole canvas, shrunk by half the stroke so the
        // border drawn on it stays inside the canvas.
        val maskPath = Path().apply {
            val expand = -(stroke / 2)
            val expanded = Rect(Offset.Zero, scope.size).inflate(expand)
            addOval(expanded)
        }

        // Keeps the earbud or side drawing inside the oval.
        scope.clipPath(maskPath) {
            if (input == Input.Headset) {
                earbud(unit, stroke, if (isSmall) Circle.earbudSmall else Circle.earbud, gesture)
            } else {
                side(unit, stroke, if (isSmall) Circle.sideSmall else Circle.side, input, gesture)
            }
        }

        // Drawn after and outside the clip, so the border sits on top of the clipped picture and
        // is not itself cut by the mask.
        scope.drawPath(
            maskPath,
            color = Color.Black,
            style = Stroke(width = stroke),
        )
    }
}
