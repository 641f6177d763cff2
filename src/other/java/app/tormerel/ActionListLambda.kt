/*
 * Fills a paged list with one row per action, grouped under optional headings, for choosing what a
 * button does. Each row compares its action with the draft's current action to decide whether it
 * is selected and what detail text it shows. Flashlight, open-app and call rows lead to the WHERE
 * page through nav, because they need further settings there. Every other row writes its action
 * straight into the draft through update.
 */
package app.tormerel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

private class ActionListLambda(private val groups: List<Pair<String, List<Action>>>, private val current: Action, private val go: (Action) -> Unit, private val draft: Draft, private val update: (Draft) -> Unit, private val panel: Panel) : Function1<PagedScope, Unit> {
    override fun invoke(scope: PagedScope) {
        // Groups keep their given order, and each action becomes its own item keyed by action.code
        // rather than one item per group.
        groups.forEach { group ->
            group.second.forEach { action -> scope.item(key = action.code, content = {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Companion.Start) {
                            // A heading appears only above the first action of a group with a
                            // non-empty title.
                            if (group.first.isNotEmpty() && action == group.second.first()) Heading(group.first)
                            val need = action.need
                            // The first three branches never select anything themselves; only the
                            // fallback changes the draft, setting the action, created to false and
                            // fresh to null.
                            when {
                                // This row counts as selected whenever the current action is any
                                // Flashlight, whatever its light. The detail shows that light's
                                // label, or nothing when another action is current.
                                action is Action.Flashlight -> Choice("Flashlight", state = (current is Action.Flashlight), detail = ((current as? Action.Flashlight)?.light?.label), onClick = remember(go, draft) {
                                    {
                                        // The click lambda is remembered on go and draft, so it is
                                        // rebuilt only when either of them changes.
                                        nav(
                                            draft,
                                            go,
                                            Page.WHERE
                                        )
                                    }
                                })
                                // The detail shows the label appLabel finds for the stored
                                // package, or "Not installed" when it finds none.
                                action is Action.OpenApp -> Choice("Open app", state = ((current as? Action.OpenApp) != null), detail = ((current as? Action.OpenApp)?.let { it1 ->
                                    app.tormerel.appLabel(
                                        panel,
                                        it1.pkg
                                    ) ?: "Not installed"
                                }), onClick = remember(go, draft) {
                                    {
                                        nav(
                                            draft,
                                            go,
                                            Page.WHERE
                                        )
                                    }
                                })
                                action is Action.Call -> Choice("Call a number", state = ((current as? Action.Call) != null), detail = ((current as? Action.Call)?.let {
                                    // Detail priority: first the current call's own need, giving
                                    // "Needs setup" if it is not granted; then its number; then
                                    // the listed action's need. For example, a granted call with
                                    // number "555" shows "555", while a call with no number and a
                                    // granted listed need shows nothing.
                                    when {
                                        it.need != null && !panel.granted(
                                            it.need
                                        ) -> "Needs setup"
                                        it.number != null -> it.number
                                        need == null || panel.granted(need) -> null
                                        else -> "Needs setup"
                                    }
                                } ?: (if (need == null || panel.granted(need)) null else "Needs setup")), onClick = remember(go, draft) {
                                    {
                                        nav(
                                            draft,
                                            go,
                                            Page.WHERE
                                        )
                                    }
                                })
                                else -> Choice(action.label, state = (action == current), detail = ((if (need == null || panel.granted(need)) null else "Needs setup")), onClick = remember(update, draft, action) {
                                    { update(draft.copy(action = action, created = false, fresh = null)) }
                                })
                            }
                        }
                    }) }
        }
    }
}
