/*
 * Wraps Material 3 Text with a short parameter list, passing every argument through unchanged, so
 * Text resolves any unspecified color or size, or null weight or alignment, from the given style.
 */
package com.calralin.mmd.components.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * Text of the theme; what is not given comes from [style].
 */
@Composable
fun TextMMD(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    // The first four arguments go by position to Text's leading parameters, while weight,
    // alignment and style need names because Text declares other parameters between them.
    Text(text, modifier, color, fontSize, fontWeight = fontWeight, textAlign = textAlign, style = style)
}
