package app.tormerel

import androidx.compose.ui.unit.sp

/** Text sizes, in sp. */
object Type {

    /**
     * Small 18, Label 22, Title 26.
     */
    val Label = 22.sp

    val Title = 26.sp

    val Small = 18.sp
}
