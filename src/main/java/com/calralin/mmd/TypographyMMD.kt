/*
 * Builds one Material 3 Typography at top-level initialization. It declares a Lato family of ten
 * fonts, five weights each in upright and italic, then gives ten text styles that family and one
 * shared weight, so the styles differ only in size.
 */
package com.calralin.mmd

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import app.tormerel.R

val eInkTypography: Typography = run {
    // Lato regular passes no weight or style, so it takes the Normal defaults and pairs with the
    // italic entry after it.
    val fontFamily = FontFamily(
        Font(R.font.lato_regular),
        Font(R.font.lato_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.lato_thin, FontWeight.Thin),
        Font(R.font.lato_thin_italic, FontWeight.Thin, FontStyle.Italic),
        Font(R.font.lato_bold, FontWeight.Bold),
        Font(R.font.lato_bold_italic, FontWeight.Bold, FontStyle.Italic),
        Font(R.font.lato_light, FontWeight.Light),
        Font(R.font.lato_light_italic, FontWeight.Light, FontStyle.Italic),
        Font(R.font.lato_black, FontWeight.Black),
        Font(R.font.lato_black_italic, FontWeight.Black, FontStyle.Italic),
    )

    // Medium has no Font entry above, so Compose's weight matching resolves it from the declared
    // weights; changing this one value reweights all ten styles together.
    val weight = FontWeight.Medium
    // Display styles and the medium and small headlines are not passed, so they keep the
    // Typography defaults without Lato.
    Typography(
        headlineLarge = TextStyle(fontSize = 28.sp, fontWeight = weight, fontFamily = fontFamily),
        titleLarge = TextStyle(fontSize = 24.sp, fontWeight = weight, fontFamily = fontFamily),
        titleMedium = TextStyle(fontSize = 20.sp, fontWeight = weight, fontFamily = fontFamily),
        titleSmall = TextStyle(fontSize = 16.sp, fontWeight = weight, fontFamily = fontFamily),
        bodyLarge = TextStyle(fontSize = 20.sp, fontWeight = weight, fontFamily = fontFamily),
        bodyMedium = TextStyle(fontSize = 18.sp, fontWeight = weight, fontFamily = fontFamily),
        bodySmall = TextStyle(fontSize = 15.sp, fontWeight = weight, fontFamily = fontFamily),
        labelLarge = TextStyle(fontSize = 18.sp, fontWeight = weight, fontFamily = fontFamily),
        labelMedium = TextStyle(fontSize = 15.sp, fontWeight = weight, fontFamily = fontFamily),
        labelSmall = TextStyle(fontSize = 14.sp, fontWeight = weight, fontFamily = fontFamily),
    )
}
