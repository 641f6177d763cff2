/*
 * Passes the checked flag into a ThumbNode, and on update asks for a new measurement only when the
 * flag actually changes.
 */
package com.calralin.mmd.components.switcher

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateMeasurement

internal data class ThumbElement(val checked: Boolean) : ModifierNodeElement<ThumbNode>() {
    override fun create(): ThumbNode = ThumbNode().apply { this.checked = this@ThumbElement.checked }
    override fun update(node: ThumbNode) {
        if (node.checked != checked) {
            // Needed because ThumbNode turns off automatic invalidation.
            node.invalidateMeasurement()
        }
        node.checked = checked
    }
}
