package app.tormerel

import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer input handler that does nothing with the events
suspend fun PointerInputScope.hiddenRowGuardBlock() {
}
