package com.calralin.mmd.components.text_field

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Same corner size of 4 on all four corners.
 */
val ContainerShape = RoundedCornerShape(4.dp)

/**
 * Each getter reads the theme's color scheme.
 */
internal val ContainerColor: Color
    @Composable get() = MaterialTheme.colorScheme.surfaceContainerHighest

/**
 * Placeholder, prefix and suffix colors all resolve to onSurfaceVariant, yet each keeps its
 * own getter.
 */
internal val InputPlaceholderColor: Color
    @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant

internal val InputPrefixColor: Color
    @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant

internal val InputSuffixColor: Color
    @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant
