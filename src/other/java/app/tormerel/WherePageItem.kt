/*
 * Draws one row of the Where page from the current draft: the app choice, the action, or the
 * layer, each with a label worked out from the draft and the panel. Each row keeps its click
 * handler remembered in the composition. The handler is rebuilt only when the navigation callback
 * or the draft instance changes, so recompositions reuse it.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

/**
 * Rows of the Where page, picked by [kind]: the app choice, the action, or the layer.
 */
class WherePageItem(
    private val draft : Draft,
    private val go    : (Route) -> Unit,
    private val panel : Panel,
    private val kind  : Int
) : Function2<Any?, Any?, Unit> {
    /**
     * Only this constructor fixes the kind, to 2 (the layer row); kinds 0 and 1 come through the
     * primary constructor.
     */
    constructor(panel: Panel, draft: Draft, go: (Route) -> Unit) : this(draft, go, panel, 2)

    override fun invoke(p1: Any?, p2: Any?) {
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val sc = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && sc.skipping) {
                    sc.skipToGroupEnd()
                } else {
                    val app     = draft.layer as? Layer.App
                    val pkg     = app?.pkg
                    val label   = pkg?.let { panel.appLabel(it) ?: "Not installed" }
                    // label is null when the layer is not an app layer or has no package, and "Not
                    // installed" when the panel finds no label for it; running only records
                    // whether a package is set.
                    val running = pkg != null
                    sc.startReplaceGroup(633219079)
                    // The checks are joined with or rather than ||, so both run and record their
                    // state in the composer; a change to either, or an empty slot on first
                    // composition, stores a fresh handler.
                    val invalid = sc.changed(go) or sc.changedInstance(draft)
                    var remembered: Any? = sc.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = draftChangeLambda(8, draft, go)
                        sc.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    sc.end(false)
                    Choice("In an app", label, running, onClick, sc, 6, 0)
                }
            }
            1 -> {
                val sc = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && sc.skipping) {
                    sc.skipToGroupEnd()
                } else {
                    val action = draft.action
                    val actionLabel = action?.let { a ->
                        val input = if (draft.input == null) Input.VolumeUp else draft.input
                        panel.actionName(a).let { name ->
                            val need = a.need
                            // A null action reads "Choose"; an action whose need the panel reports
                            // as not granted gets " · Needs setup" appended, so a name N becomes
                            // "N · Needs setup".
                            if (need != null && !panel.granted(need)) "$name \u00b7 Needs setup" else name
                        }
                    } ?: "Choose"
                    sc.startReplaceGroup(707227531)
                    val invalid = sc.changed(go) or sc.changedInstance(draft)
                    var remembered: Any? = sc.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = draftChangeLambda(5, draft, go)
                        sc.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    sc.end(false)
                    Item("Action", actionLabel, false, onClick, sc, 6, 4)
                }
            }
            else -> {
                val sc = p1 as ComposerImpl
                if (((p2 as Number).toInt() and 3) == 2 && sc.skipping) {
                    sc.skipToGroupEnd()
                } else {
                    val layerLabel = panel.whereName(draft.layer)
                    sc.startReplaceGroup(707230157)
                    val invalid = sc.changed(go) or sc.changedInstance(draft)
                    var remembered: Any? = sc.rememberedValue()
                    if (invalid || remembered === empty) {
                        remembered = draftChangeLambda(6, draft, go)
                        sc.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    sc.end(false)
                    Item("Where", layerLabel, false, onClick, sc, 6, 4)
                }
            }
        }
    }
}
