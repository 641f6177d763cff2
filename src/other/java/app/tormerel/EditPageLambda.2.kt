/*
 * Supplies three kinds of edit-page content from one Function3, chosen by classId: 0 draws Delete
 * and Cancel buttons, 1 draws one app's switch row, and any other value draws one selectable
 * Light. The fields delete and confirm change type with classId: a callback and a
 * MutableState<Boolean>, then a Panel and a (String, Boolean) setter, then the current Light and a
 * pick callback. Each branch casts to the types it expects, so a mismatched set throws
 * ClassCastException.
 */
package app.tormerel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Holds three Compose content lambdas, picked by classId.
@Suppress("UNCHECKED_CAST")
class EditPageLambda(val classId: Int, val delete: Any, val confirm: Any) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p2 is always the Composer and p3 the change bits. Each branch skips all drawing when the
     * composer is skipping and the bits match that branch's unchanged pattern, which leaves the
     * last output in place.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId) {
            0 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    BigButton("Delete", false, false, delete as () -> Unit, composer, 6, 6)

                    // The Cancel lambda is remembered in its own group and is built only while the
                    // slot is empty, so later recompositions reuse the first one. Tapping Cancel
                    // closes the confirm step by writing false to the state.
                    composer.startReplaceGroup(2005117550)
                    var cached = composer.rememberedValue()
                    if (cached == Composer.Empty) {
                        val confirmState = confirm as MutableState<Boolean>
                        cached = { confirmState.value = false }
                        composer.updateRememberedValue(cached)
                    }
                    val onCancel = cached as () -> Unit
                    composer.endReplaceGroup()
                    BigButton("Cancel", true, false, onCancel, composer, 3126, 4)
                }
            }
            1 -> {
                val app = p1 as App
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When the caller left the app bits unset, they are filled from
                // composer.changed(app): 4 if the app differs from last time, 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(app)) 4 else 2)
                }
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val panel = delete as Panel
                    val pkg = app.pkg
                    val granted = (panel.asks as AppAsks).keepsKeys(pkg)
                    // An app for which AppAsks.keepsKeys is true is shown switched on, with a
                    // callback that does nothing and the note "Uses the buttons itself", so
                    // toggling the switch has no effect.
                    if (granted) {
                        composer.startReplaceGroup(-910713660)
                        composer.startReplaceGroup(-910712226)
                        var cached = composer.rememberedValue()
                        if (cached == Composer.Empty) {
                            cached = { _: Boolean -> }
                            composer.updateRememberedValue(cached)
                        }
                        val onChange = cached as (Boolean) -> Unit
                        composer.endReplaceGroup()
                        SwitchRow(app.label, true, onChange, "Uses the buttons itself", false, composer, 28080, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-910709774)
                        val leftAlone = (panel.mappings as Mappings).leftAlone.contains(pkg)
                        composer.startReplaceGroup(-910707760)
                        val setLeftAlone = confirm as (String, Boolean) -> Unit
                        // The callback is rebuilt when the app was found changed (bits equal to 4,
                        // as set above) or when the setter instance differs, so it never passes a
                        // stale package name to setLeftAlone.
                        val invalid = ((changed and 14) == 4) or composer.changed(setLeftAlone)
                        var cached = composer.rememberedValue()
                        if (invalid || cached == Composer.Empty) {
                            cached = { checked: Boolean -> setLeftAlone(app.pkg, checked) }
                            composer.updateRememberedValue(cached)
                        }
                        val onChange = cached as (Boolean) -> Unit
                        composer.endReplaceGroup()
                        SwitchRow(app.label, leftAlone, onChange, null, false, composer, 0, 24)
                        composer.endReplaceGroup()
                    }
                }
            }
            else -> {
                val x = p1 as Light
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(x)) 4 else 2)
                }
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The row is selected only when this Light equals the one passed as delete.
                    // Tapping it hands this Light to onPick, and the lambda is rebuilt when onPick
                    // or x changes.
                    val selected = x == (delete as Light)
                    composer.startReplaceGroup(-640569105)
                    val onPick = confirm as (Light) -> Unit
                    val invalid = composer.changed(onPick) or ((changed and 14) == 4)
                    var cached = composer.rememberedValue()
                    if (invalid || cached == Composer.Empty) {
                        cached = { onPick(x) }
                        composer.updateRememberedValue(cached)
                    }
                    val onSelect = cached as () -> Unit
                    composer.endReplaceGroup()
                    Choice(x.label, null, selected, onSelect, composer, 0, 2)
                }
            }
        }
        return Unit
    }
}
