/*
 * Draws one mapping row on the home page: a column node holding an optional layer heading and an
 * Item that names the press and its action. The heading appears only for the first row of a group,
 * and tapping the row hands the slot and action pair to go.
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

class HomePageItem(
    val grouped: Boolean,
    val first: Boolean,
    val panel: Panel,
    val slot: Slot,
    val action: Action,
    val go: (Pair<Slot, Action>) -> Unit
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Column layout node
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // Emits the column node by hand, so it must be matched by endNode at the end of
            // invoke. The composite key hash is written again only on insert or when it differs
            // from the remembered one.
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

            composer.startReplaceGroup(-951858587)
            if (grouped && first) {
                Heading(whereName(panel, slot.layer), composer, 0)
            }
            composer.endReplaceGroup()

            val name = pressName(slot.input, slot.gesture)
            // notSet is null when the action needs nothing and true when its need is not granted.
            // Only true adds the hint, so such an action reads as its name followed by " · Needs
            // setup".
            val notSet = action.need?.let { !panel.granted(it) }
            val label = if (notSet == true) {
                "${actionName(panel, action)} · Needs setup"
            } else actionName(panel, action)

            composer.startReplaceGroup(-951847389)
            // The press lambda is rebuilt whenever go, slot or action change, so it never reports
            // an outdated pair.
            val invalid = composer.changed(go) or composer.changedInstance(slot) or composer.changed(action)
            var cached = composer.rememberedValue()
            if (invalid || cached == Composer.Empty) {
                cached = { go(slot to action) }
                composer.updateRememberedValue(cached)
            }
            val onPress = cached as () -> Unit
            composer.endReplaceGroup()
            Item(name, label, false, onPress, composer, 0, 4)
            composer.endNode()
        }
    }
}
