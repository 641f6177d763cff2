/*
 * Serves as one callback for two jobs chosen by kind: in a DrawScope it strokes a dashed outline
 * inside the bounds, and in a placement scope it places the stored placeable. The secondary
 * constructors pair each kind with its matching target type, which the casts in invoke expect.
 */
package app.tormerel

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

/**
 * Either draws a dashed outline of a rounded shape with a stroke [amount] dp wide (kind 0), or
 * places a placeable at a horizontal offset of [amount] pixels (kind 1).
 */
internal class DashedBorderOrPlacement(
    private val amount: Float,
    private val target: Any,
    private val kind: Int,
) : Function1<Any, Unit> {
    constructor(amount: Float, shape: RoundedCornerShape) : this(amount, shape, 0)
    constructor(placeable: Placeable, amount: Float) : this(amount, placeable, 1)

    override operator fun invoke(target: Any) = if (kind == 0) {
        val scope = target as DrawScope
        val width = scope.run { Dp(amount).toPx() }
        // A stroke is centred on its path, so the outline is shrunk by one stroke width and
        // shifted by half of it; e.g. a 4 px stroke on 100×50 draws a 96×46 outline at (2, 2).
        val size = Size(scope.size.width - width, scope.size.height - width)
        val outline = (this.target as RoundedCornerShape)
            .createOutline(size, scope.layoutDirection, scope)
        val inset = width / 2f
        scope.drawContext.transform.translate(inset, inset)
        try {
            // Each dash is one stroke width long, followed by a gap 1.4 times that, e.g. 4 px on
            // and 5.6 px off.
            scope.drawOutline(
                outline, Color.Black,
                style = Stroke(
                    width,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(width, width * 1.4f),
                    ),
                ),
            )
        } finally {
            // Undoes the shift even if drawing throws, so later drawing in this scope is not
            // offset.
            scope.drawContext.transform.translate(-inset, -inset)
        }
    } else {
        val placeable = this.target as Placeable
        with(target as Placeable.PlacementScope) {
            // The offset is truncated toward zero, e.g. 12.9 becomes 12, and placeRelative mirrors
            // it in right-to-left layouts.
            placeable.placeRelative(amount.toInt(), 0)
        }
    }
}
