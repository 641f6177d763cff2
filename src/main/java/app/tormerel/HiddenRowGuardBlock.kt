package app.tormerel

import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl

// Pointer input handler that does nothing with the events
suspend fun SuspendingPointerInputModifierNodeImpl.hiddenRowGuardBlock() {
}
