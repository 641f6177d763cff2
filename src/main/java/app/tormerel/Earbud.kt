/*
 * Earbud diagram figures; Circle builds one regular and one small set.
 */
package app.tormerel

import androidx.compose.ui.geometry.Offset

class Earbud(
    val center: Offset,
    val button: ClosedFloatingPointRange<Float>,
    val marks: Float,
    val dot: Float,
    val gap: Float,
)
