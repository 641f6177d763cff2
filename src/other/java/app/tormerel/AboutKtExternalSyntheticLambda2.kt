/*
 * Runs one of several small actions, picked by classId when the object is built, on a single
 * argument, using the captured value in first. Each branch casts both p0 and first to the types it
 * expects, so a classId paired with the wrong argument throws ClassCastException. Some branches
 * fill a PagedScope with page items, others draw a square module grid or a scroll bar on a
 * DrawScope, and others update state. Case 4 returns a dispose handle, and every other branch
 * returns Unit.
 */
package app.tormerel

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import com.calralin.mmd.`ThemeMMDKt$ThemeMMD$1`
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class AboutKtExternalSyntheticLambda2(val classId: Int, val first: Any) :
  Function1<Any, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any): Any {
    when (classId) {
      0 -> {
        // Keys follow list position ("b0", "b1", …), so each item's key depends on its index and
        // not on the block's content.
        val scope = p0 as PagedScope
        (first as List<*>).forEachIndexed { index, block ->
          scope.item(
            key = "b$index",
            content = composableLambdaInstance(-628597399, true, `ThemeMMDKt$ThemeMMD$1`(1, block as Doc.Block)),
          )
        }
      }
      // Branch 1, the QR module grid, is QrModules in the build.
      2 -> {
        p0 as Boolean
        `App$changed`(first as MutableIntState)
      }
      3 -> {
        val scope = p0 as PagedScope
        val panel = first as Panel
        // While button access is on, the page holds a single item. Otherwise it holds five items,
        // and only the last one receives the panel.
        if (panel.accessOn) {
          scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_4)
        } else {
          scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_5)
          scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_6)
          scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_7)
          scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_8)
          scope.item(content = composableLambdaInstance(-1227143306, true, `ThemeMMDKt$ThemeMMD$1`(4, panel)))
        }
      }
      4 -> {
        p0 as DisposableEffectScope
        // This is the only branch whose result is not Unit: the handle built from the captured Job
        // array.
        return `PagingKt$PagedColumn$lambda$12$lambda$11$$inlined$onDispose$1`(0, first as Array<Job>)
      }
      5 -> {
        p0 as LayoutCoordinates
        first as PageBreaks
      }
      6 -> with(p0 as DrawScope) {
        val place = (first as () -> BarPlace?)()
        if (place != null) {
          val width = size.width
          val radius = CornerRadius(width / 2, width / 2)
          drawRoundRect(Color.Black, cornerRadius = radius, style = Stroke(width = 1.5.dp.toPx()))
          // Clamping keeps a bad span from making the thumb taller than the bar or negative.
          val span = place.span.coerceIn(0f, 1f)
          // The thumb is at least 20dp tall unless the bar itself is shorter.
          val thumb = max(size.height * span, min(size.height, 20.dp.toPx()))
          val offset = if (span >= 1f) 0f
            else (size.height - thumb) * (place.start / (1f - span)).coerceIn(0f, 1f)
          drawRoundRect(Color.Black, Offset(0f, offset), Size(width, thumb), radius)
        }
      }
      else -> {
        // Whatever offset arrives, the captured float is reset to zero.
        p0 as Offset
        (first as Ref.FloatRef).element = 0f
      }
    }
    return Unit
  }
}
