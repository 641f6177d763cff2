/*
 * Wraps Material 3 TextField and exposes only the value, the change callback, modifier,
 * placeholder, keyboard options and single-line mode. The theme's fixed shape and colour getters
 * supply everything else, and unlisted colour slots keep the library defaults.
 */
package com.calralin.mmd.components.text_field

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A text field of the theme, with ContainerShape and the colours of TextFieldDefaultsMMD.
 */
@Composable
fun TextFieldMMD(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
) {
    // Each override gives its focused and unfocused slots the same colour, so focus changes
    // neither container, placeholder, prefix nor suffix, while disabled and error states keep the
    // library colours.
    TextField(
        value,
        onValueChange,
        modifier,
        placeholder = placeholder,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        shape = ContainerShape,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = ContainerColor,
            unfocusedContainerColor = ContainerColor,
            focusedPlaceholderColor = InputPlaceholderColor,
            unfocusedPlaceholderColor = InputPlaceholderColor,
            focusedPrefixColor = InputPrefixColor,
            unfocusedPrefixColor = InputPrefixColor,
            focusedSuffixColor = InputSuffixColor,
            unfocusedSuffixColor = InputSuffixColor,
        ),
    )
}
