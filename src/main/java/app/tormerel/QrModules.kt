/*
 * Branch 1 of AboutKtExternalSyntheticLambda2, the one QrCode uses: it draws a square module grid.
 */
package app.tormerel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.floor
import kotlin.math.min

/** Draws [modules] black on a white square, two blank modules of margin around them. */
class QrModules(private val modules: Array<BooleanArray>) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) {
    val count = modules.size
    // Two blank modules of margin on every side.
    val cells = (count + 4).toFloat()
    // Flooring keeps every module a whole number of pixels. The 1f floor means a canvas
    // smaller than cells pixels gets a grid wider than itself.
    val cell = floor(min(scope.size.width, scope.size.height) / cells).coerceAtLeast(1f)
    val side = cells * cell
    val left = floor((scope.size.width - side) / 2)
    val top = floor((scope.size.height - side) / 2)
    // The white square covers the margin too, and it is drawn first so the black modules land
    // on top of it.
    scope.drawRect(Color.White, Offset(left, top), Size(side, side))
    for (row in 0 until count) {
      for (column in 0 until count) {
        if (modules[row][column]) {
          scope.drawRect(
            Color.Black,
            Offset((column + 2) * cell + left, (row + 2) * cell + top),
            Size(cell, cell),
          )
        }
      }
    }
  }
}
