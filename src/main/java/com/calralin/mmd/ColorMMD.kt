/*
 * Defines a pure black-and-white Material color scheme for e-ink screens, where every role is
 * black, white or unspecified.
 */
package com.calralin.mmd

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

private val black = Color(0xFF000000)
private val white = Color(0xFFFFFFFF)
private val unspecified = Color.Unspecified

/**
 * Arguments are positional, so reordering them swaps roles.
 */
val eInkColorScheme = ColorScheme(black, white, black, white, white, white, black, black, white, white, black, black, white, white, black, white, black, white, black, white, white, black, black, white, white, black, black, black, black, unspecified, unspecified, unspecified, unspecified, unspecified, white, unspecified)
