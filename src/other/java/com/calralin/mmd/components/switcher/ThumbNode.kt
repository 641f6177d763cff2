/*
 * Sizes its content to a fixed thumb square and places it horizontally according to the checked
 * flag, which ThumbElement keeps current.
 */
package com.calralin.mmd.components.switcher

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

internal class ThumbNode : Modifier.Node(), LayoutModifierNode {
    var checked = false
    /**
     * With false, Compose does not remeasure on every update; ThumbElement invalidates only when
     * checked differs.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val thumbDiameterPx = ThumbDiameter.toPx()
        val thumbDiameter = thumbDiameterPx.toInt()
        // The diameter is truncated to whole pixels, and the incoming constraints are ignored in
        // favour of this fixed square.
        val placeable = measurable.measure(Constraints.fixed(thumbDiameter, thumbDiameter))
        val y = (SwitchHeight - thumbDiameterPx.toDp()) / 2
        // The x position that leaves ThumbPadding between the thumb and the end of the switch
        // width.
        val thumbOffset = (SwitchWidth - ThumbDiameter - ThumbPadding).toPx()
        val thumbY = y.toPx()
        // Checked moves the thumb to the far end of the track
        val pos = if (checked) thumbOffset else thumbY
        return layout(thumbDiameter, thumbDiameter) {
            placeable.place(pos.roundToInt(), 0)
        }
    }
}
