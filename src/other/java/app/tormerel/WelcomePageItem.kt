/*
 * Draws one preset mapping on the welcome page as a column node with a Pictured row showing the
 * input, gesture, press name and action name. The first item, at index 0, adds the "Set for you"
 * heading above it. It holds no remembered values or callbacks, so recomposition only redraws from
 * the triple and panel.
 */
package app.tormerel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

class WelcomePageItem(val triple: Triple<Input, Gesture, Action>, val index: Int, val panel: Panel) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        // Skips drawing when the composer allows it and the change bits show no new input, leaving
        // the previous node in place.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val input = triple.first
            val gesture = triple.second
            val action = triple.third

            // Column layout node
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // Node setup must pair with endNode at the end; the composite key hash is written only
            // on insert or when it differs from the remembered value.
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val modifier = composer.materializeModifier(Modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                composer.updateRememberedValue(compoundKeyHash)
                composer.apply(compoundKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            updater.set(modifier, ComposeUiNode.SetModifier)

            composer.startReplaceGroup(1496354603)
            if (index == 0) Heading("Set for you", composer, 6)
            composer.endReplaceGroup()

            Pictured(input, gesture, pressName(input, gesture), actionName(panel, action), composer, 8)
            composer.endNode()
        }
    }
}
