package app.tormerel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled

/**
 * A paging arrow's semantics: its direction as the description, and disabled unless [enabled]
 * gives true.
 */
private class PagingLambda23(
  private val back: Boolean,
  private val enabled: () -> Boolean?,
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = if (back) "Previous page" else "Next page"
    // Null counts as disabled, the same as false.
    if (enabled() != true) {
      receiver.disabled()
    }
  }
}

/**
 * Draws a paging arrow, pointing up for [back] and down otherwise: solid when [black] gives true,
 * hatched when it gives false, nothing when it gives null.
 */
private fun paintArrow(black: () -> Boolean?, back: Boolean): DrawScope.() -> Unit = {
  val solid = black()
  if (solid != null) {
    // The triangle fills the draw area: back has its apex at top middle, forward at bottom middle.
    val path = Path().apply {
      if (back) {
        moveTo(size.width / 2f, 0f)
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
      } else {
        moveTo(0f, 0f)
        lineTo(size.width, 0f)
        lineTo(size.width / 2f, size.height)
      }
      close()
    }
    if (solid) drawPath(path, Color.Black) else {
      // Hatch the inside of the arrow's outline.
      clipPath(path) {
        val spacing = 2.5f
        var x = 0f
        // Lines span the full width and height; clipPath keeps only the parts inside the triangle.
        while (x < size.width) {
          drawLine(
            Color.Black.copy(alpha = 0.45f),
            Offset(x, 0f),
            Offset(x, size.height),
            strokeWidth = 1f,
          )
          x += spacing
        }
      }
    }
  }
}
