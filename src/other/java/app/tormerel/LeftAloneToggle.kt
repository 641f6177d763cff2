/*
 * Toggles one package in the stored left-alone set, writes the resulting set to preferences under
 * "left_alone", then signals the change through the shared counter.
 */
package app.tormerel

import androidx.compose.runtime.MutableIntState

/** Adds an app's package to the left-alone set or removes it from it. */
private class LeftAloneToggle(
    private val mappings: Mappings,
    private val changed: MutableIntState,
) : (String, Boolean) -> Unit {
    override fun invoke(pkg: String, enabled: Boolean) {
        // Set plus and minus build a new set, so adding a package already present or removing one
        // that is absent leaves the contents unchanged.
        val next = if (enabled) mappings.leftAlone + pkg
        else mappings.leftAlone - pkg
        mappings.prefs.edit().putStringSet("left_alone", next).apply()
        appChanged(changed)
    }
}
