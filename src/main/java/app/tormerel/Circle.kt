package app.tormerel

import androidx.compose.ui.geometry.Offset

/**
 * Layout figures for the side-button and earbud diagrams, in a regular and a
 * small variant.
 */
object Circle {

    val side = Side(
            36f..88f,
            98f..124f,
            78f, 9f, 6f)

    val earbud = Earbud(
            Offset(50.0f, 24.0f),
            46f..90f,
            76f, 9f, 6f)

    /**
     * Same button ranges as side. Dot and gap are 1.2 times larger (9 to 10.8, 6 to 7.2) and marks
     * is one lower.
     */
    val sideSmall = Side(
            36f..88f,
            98f..124f,
            77f, 10.8f, 7.2f)
    /**
     * Same changes applied to earbud: marks 76 to 75, dot and gap times 1.2.
     */
    val earbudSmall = Earbud(
            Offset(50.0f, 24.0f),
            46f..90f,
            75f, 10.8f, 7.2f)
}
