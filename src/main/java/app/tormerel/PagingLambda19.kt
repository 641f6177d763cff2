package app.tormerel

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Layout that takes all incoming space and gives the content the full width and the height below
 * the offset [ime] returns; with no offset the content gets no height.
 */
private class PagingLambda19(
  private val ime: () -> Int?,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
  override fun invoke(
    scope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints,
  ): MeasureResult {
    // A null offset takes the whole height, leaving the content zero high.
    val limit = ime() ?: constraints.maxHeight
    // Clamping keeps the content height from going negative. With maxHeight 1000, offset 600 gives
    // a 400-high child at y 600; offset 1500 gives height 0.
    val height = limit.coerceIn(0, constraints.maxHeight)
    val child = measurable.measure(
      Constraints.fixed(constraints.maxWidth, constraints.maxHeight - height)
    )
    return scope.layout(constraints.maxWidth, constraints.maxHeight) { child.place(0, height) }
  }
}
