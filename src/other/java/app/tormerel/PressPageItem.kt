/*
 * Draws one gesture choice for an input on the press-picking page, inside its own column node. The
 * first gesture in usable also carries the input's heading. Each row shows which action already
 * occupies that slot in the draft's layer, and choosing a row passes a copy of the draft with this
 * input and gesture to update.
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

class PressPageItem(val gesture: Gesture, val usable: ArrayList<Gesture>, val input: Input, val draft: Draft, val panel: Panel, val update: (Draft) -> Unit) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Column layout node
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // Node setup must pair with endNode below; the key hash is reapplied only on insert or
            // when it changes.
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

            composer.startReplaceGroup(-471014857)
            // usable.first() throws if usable is empty, so callers must pass at least one gesture.
            if (gesture == usable.first()) Heading(input.label, composer, 0)
            composer.endReplaceGroup()

            val slot = Slot(draft.layer, input, gesture)
            var action = (panel.mappings as Mappings).get(draft.layer, input, gesture)
            // The draft's own slot and empty mappings are not shown as taken
            if (action == null || action == Action.None || slot == draft.original) {
                action = null
            }
            // A slot already mapped elsewhere gets the subtitle "In use: " plus the action name;
            // null shows no subtitle.
            val used = if (action != null) "In use: ${actionName(panel, action)}" else null
            // Selection compares only input and gesture, not layer, since every row here uses
            // draft.layer.
            val selected = draft.input == input && draft.gesture == gesture

            composer.startReplaceGroup(-471003972)
            // The select lambda is rebuilt if update, draft, input or gesture change, so the copy
            // it builds never comes from an old draft.
            val invalid = composer.changed(update) or composer.changedInstance(draft) or
                composer.changedInstance(input) or composer.changed(gesture)
            var cached = composer.rememberedValue()
            if (invalid || cached == Composer.Empty) {
                cached = { update(draft.copy(input = input, gesture = gesture)) }
                composer.updateRememberedValue(cached)
            }
            val onSelect = cached as () -> Unit
            composer.endReplaceGroup()
            Choice(gesture.label, used, selected, onSelect, composer, 0, 0)
            composer.endNode()
        }
    }
}
