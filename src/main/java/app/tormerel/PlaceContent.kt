/*
 * Placement callback that places the given placeable at x zero and the stored y offset.
 */
package app.tormerel

import androidx.compose.ui.layout.Placeable

class PlaceContent(private val placeable: Placeable, private val y: Int) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeable.place(0, y) }
}
