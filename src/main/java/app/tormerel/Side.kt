/*
 * Side-button diagram figures; Circle's small set differs only in marks, dot and gap.
 */
package app.tormerel

class Side(
    val rocker: ClosedFloatingPointRange<Float>,
    val power: ClosedFloatingPointRange<Float>,
    val marks: Float,
    val dot: Float,
    val gap: Float,
)
