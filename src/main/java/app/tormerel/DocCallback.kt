/*
 * Packs many small lambdas into one function object, with classId choosing the branch that runs.
 * Each branch casts its single argument to the type it expects. It then returns a derived value,
 * writes semantics properties on a SemanticsConfiguration, or draws an icon into a DrawScope. An
 * argument of any other type throws ClassCastException. Only branches 0, 7 and 8 return a value;
 * the rest return Unit.
 */
package app.tormerel

import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

/**
 * classId is fixed for the object's lifetime; ids outside 0 to 20 fall to the else branch, which
 * expects an Offset.
 */
class DocCallback(val classId: Int) : (Any?) -> Any? {
    override fun invoke(dataOrReceiver: Any?): Any? = when (classId) {
        // A null argument fails the cast rather than yielding an empty string.
        0 -> (dataOrReceiver as String).trim()
        1 -> {
            (dataOrReceiver as SemanticsConfiguration).contentDescription = "A code for maker.example/coffee"
            Unit
        }
        // Coffee cup icon: ring, dot and stem
        2 -> with(dataOrReceiver as DrawScope) {
            // Stroke width follows screen density: at density 2 it is 3.2px.
            val stroke = 1.6f.dp.toPx()
            val ink = Color.Black
            // Subtracting half the stroke keeps the ring inside the box: a 24px box with a 3.2px
            // stroke gets radius 12 - 1.6 = 10.4.
            drawCircle(ink, radius = size.minDimension / 2 - stroke / 2, style = Stroke(stroke))
            drawCircle(ink, radius = stroke * 0.8f, center = Offset(size.width / 2, size.height * 0.3f))
            // The stem runs from 45% to 74% of the height, below the dot centred at 30%.
            drawLine(ink, Offset(size.width / 2, size.height * 0.45f), Offset(size.width / 2, size.height * 0.74f), stroke)
        }
        3 -> {
            dataOrReceiver as SemanticsConfiguration
            Unit
        }
        4 -> {
            (dataOrReceiver as SemanticsConfiguration)[SemanticsProperties.Heading] = Unit
            Unit
        }
        5 -> {
            dataOrReceiver as SemanticsConfiguration
            Unit
        }
        6 -> {
            dataOrReceiver as Boolean
            Unit
        }
        // The root node may be null when the window content is unavailable.
        7 -> (dataOrReceiver as AccessibilityWindowInfo).root
        // A null package name compares unequal, so the result is false.
        8 -> (dataOrReceiver as AccessibilityNodeInfo).packageName == "com.android.systemui"
        9 -> {
            dataOrReceiver as SemanticsConfiguration
            Unit
        }
        10 -> {
            (dataOrReceiver as SemanticsConfiguration)[SemanticsProperties.Heading] = Unit
            Unit
        }
        11 -> {
            (dataOrReceiver as SemanticsConfiguration).contentDescription = "New shortcut"
            Unit
        }
        // "New" key: filled rounded square with a white plus
        12 -> with(dataOrReceiver as DrawScope) {
            val corner = 7.dp.toPx()
            // With no size or topLeft given, the square fills the whole draw area.
            drawRoundRect(Color.Black, cornerRadius = CornerRadius(corner, corner))
            val plus = 2.6f.dp.toPx()
            // width/2 serves as the centre on both axes, so the plus is centred only in a square
            // box.
            val center = size.width / 2
            // At 100px wide each arm reaches 27px from the centre.
            val arm = size.width * 0.27f
            drawLine(Color.White, Offset(center - arm, center), Offset(center + arm, center), plus, cap = StrokeCap.Square)
            drawLine(Color.White, Offset(center, center - arm), Offset(center, center + arm), plus, cap = StrokeCap.Square)
        }
        13 -> {
            (dataOrReceiver as SemanticsConfiguration).contentDescription = "Back"
            Unit
        }
        // Back arrow
        14 -> with(dataOrReceiver as DrawScope) {
            val line = 2.25f.dp.toPx()
            val mid = size.height / 2
            val half = line / 2
            val ink = Color.Black
            // Insetting by half the stroke keeps the square caps, which extend half a stroke,
            // inside the bounds.
            val start = Offset(half, mid)
            drawLine(ink, start, Offset(size.width, mid), line, cap = StrokeCap.Square)
            // Both head strokes end at x = mid, so the head is half the height wide.
            drawLine(ink, start, Offset(mid, half), line, cap = StrokeCap.Square)
            drawLine(ink, start, Offset(mid, size.height - half), line, cap = StrokeCap.Square)
        }
        // Dashed separator
        15 -> with(dataOrReceiver as DrawScope) {
            // The line sits at y = 0.5 so a 1px stroke covers exactly the first pixel row; its 2px
            // dash and 3px gap do not scale with density.
            drawLine(
                Color(0xFF444444),
                Offset(0f, 0.5f),
                Offset(size.width, 0.5f),
                1f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(2f, 3f))
            )
        }
        // Right-pointing chevron
        16 -> with(dataOrReceiver as DrawScope) {
            // off is both the stroke width and the inset, so the round caps of radius off/2 stay
            // inside the box.
            val off = 1.9f.dp.toPx()
            val ink = Color.Black
            drawLine(ink, Offset(off, off), Offset(size.width - off, size.height / 2), off, cap = StrokeCap.Round)
            drawLine(ink, Offset(size.width - off, size.height / 2), Offset(off, size.height - off), off, cap = StrokeCap.Round)
        }
        17 -> {
            (dataOrReceiver as SemanticsConfiguration)[SemanticsProperties.Heading] = Unit
            Unit
        }
        18 -> {
            (dataOrReceiver as SemanticsConfiguration).contentDescription = "Close"
            Unit
        }
        19 -> {
            (dataOrReceiver as SemanticsConfiguration)[SemanticsProperties.Heading] = Unit
            Unit
        }
        // Dashed rounded outline behind the content
        20 -> with(dataOrReceiver as DrawScope) {
            val ink = Color.Black
            val corner = 12.dp.toPx()
            val stroke = 1.5f.dp.toPx()
            // Unlike the separator, the dash and gap are in dp and scale with density.
            val dash = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 4.dp.toPx()))
            drawRoundRect(ink, cornerRadius = CornerRadius(corner, corner), style = Stroke(stroke, pathEffect = dash))
        }
        else -> {
            dataOrReceiver as Offset
            Unit
        }
    }
}
