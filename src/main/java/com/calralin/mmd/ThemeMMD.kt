package com.calralin.mmd

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * The black-and-white e-ink theme: eInkColorScheme, eInkTypography and no ripple, since an e-ink
 * screen can't show one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemeMMD(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = eInkColorScheme, typography = eInkTypography) {
        // A null ripple configuration turns off ripple feedback for everything inside content.
        CompositionLocalProvider(LocalRippleConfiguration provides null, content = content)
    }
}
