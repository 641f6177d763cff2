/*
 * Dp spacing used across the widgets.
 */
package app.tormerel

import androidx.compose.ui.unit.dp

/** Shared layout spacing values. */
object Space {

    val GutterEnd = 4.dp
    val Margin = 16.dp
    val Row = 64.dp
    val Rule = 3.dp
    /**
     * Equal to Row, so Header's back-arrow box is a 64 dp square.
     */
    val IconColumn = Row
    val ChoiceText = 60.dp
    val ChoiceDivider = 57.dp
    val Section = 28.dp
}
