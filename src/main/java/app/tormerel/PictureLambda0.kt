package app.tormerel

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp

class PictureLambda0(
    private val sizeDp: Float,
    private val input: Input,
    private val gesture: Gesture,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Pixels per unit of a drawing that is 132 units wide.
        val unit = scope.size.width / 132.0f

        // Sizes under 100 dp switch to the thinner stroke and the small circle set.
        val isSmall = sizeDp < 100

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

/**
 * The right side of a phone, with the body to the right of its edge and the volume rocker and the
 * power button standing out to the left. The part that is pressed is solid: the upper half of the
 * rocker for volume up, the lower half for volume down, the whole rocker for both.
 */
internal fun DrawScope.side(unit: Float, stroke: Float, side: Side, input: Input, gesture: Gesture) {
    val line = Stroke(width = stroke)
    val edge = 92f
    val button = 8f
    drawRoundRect(Color.Black, Offset(edge * unit, 6 * unit), Size(80 * unit, 160 * unit), CornerRadius(16 * unit), style = line)
    val rocker = side.rocker
    val middle = (rocker.start + rocker.endInclusive) / 2
    val pressed = when (input) {
        Input.VolumeUp -> rocker.start..middle
        Input.VolumeDown -> middle..rocker.endInclusive
        else -> rocker
    }
    for (part in listOf(rocker, side.power)) {
        drawRect(Color.Black, Offset((edge - button) * unit, part.start * unit), Size(button * unit, (part.endInclusive - part.start) * unit), style = line)
    }
    drawRect(Color.Black, Offset((edge - button) * unit, pressed.start * unit), Size(button * unit, (pressed.endInclusive - pressed.start) * unit))
    drawLine(Color.Black, Offset((edge - button) * unit, middle * unit), Offset(edge * unit, middle * unit), stroke)
    marks(unit, side.marks, side.dot, side.gap, pressed, gesture)
}

/**
 * An earbud seen from the side: the bud at [Earbud.center] and its stem, with the button on the
 * stem solid, as it is the one pressed.
 */
internal fun DrawScope.earbud(unit: Float, stroke: Float, earbud: Earbud, gesture: Gesture) {
    val line = Stroke(width = stroke)
    val center = earbud.center * unit
    drawCircle(Color.Black, 18 * unit, center, style = line)
    drawRoundRect(Color.Black, Offset(center.x - 6 * unit, center.y), Size(12 * unit, 132 * unit), CornerRadius(6 * unit), style = line)
    val button = earbud.button
    drawRoundRect(
        Color.Black,
        Offset(center.x - 8 * unit, button.start * unit),
        Size(16 * unit, (button.endInclusive - button.start) * unit),
        CornerRadius(8 * unit),
    )
    marks(unit, earbud.marks, earbud.dot, earbud.gap, button, gesture)
}

/**
 * What the gesture does to the pressed part, in a column at x [at] beside it: one dot a tap,
 * centred on the part, or for a hold a bar as long as the part.
 */
private fun DrawScope.marks(unit: Float, at: Float, dot: Float, gap: Float, part: ClosedFloatingPointRange<Float>, gesture: Gesture) {
    if (gesture == Gesture.Hold) {
        drawRoundRect(
            Color.Black,
            Offset((at - dot / 2) * unit, part.start * unit),
            Size(dot * unit, (part.endInclusive - part.start) * unit),
            CornerRadius(dot / 2 * unit),
        )
        return
    }
    val taps = when (gesture) { Gesture.Double -> 2; Gesture.Triple -> 3; else -> 1 }
    val top = (part.start + part.endInclusive) / 2 - (taps * dot + (taps - 1) * gap) / 2
    repeat(taps) { drawCircle(Color.Black, dot / 2 * unit, Offset(at * unit, (top + dot / 2 + it * (dot + gap)) * unit)) }
}
