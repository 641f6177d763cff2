package app.tormerel

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input of the sheet: detects tap gestures on it.
 */
internal suspend fun PointerInputScope.detectSheetTaps() =
    detectTapGestures { }
