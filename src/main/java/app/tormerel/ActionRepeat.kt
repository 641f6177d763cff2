package app.tormerel

/**
 * Drives the repeat loop for a repeating hold action: runs it again every
 * 400 ms while the same key stays down. Stops when [Presses.down] changes.
 */
class ActionRepeat(
    private val presses: Presses,
    private val key: Input.Key,
    private val action: Action,
) : () -> Unit {
    override fun invoke() {
        // Compared again on every tick, so releasing or changing the key stops the loop at the
        // next tick.
        if (presses.down == key) {
            presses.run(action)
            // A new instance is scheduled each time, and it replaces holdToken with the latest
            // pending callback.
            presses.holdToken = presses.timer.after(400L, ActionRepeat(presses, key, action))
        }
    }
}

class SetDraftAction(
    private val onDraft: (Draft) -> Unit,
    private val draft: Draft,
    private val action: Action,
) : () -> Unit {
    override fun invoke() {
        // Only the action changes. All other draft fields are kept.
        onDraft(draft.copy(action = action))
    }
}

// Opens the editor with a new draft for the slot and action.
class EditSlot(
    private val onPage: (Page) -> Unit,
    private val slot: Slot,
    private val action: Action,
) : () -> Unit {
    override fun invoke() {
        val draft = Draft(slot, slot.layer, slot.input, slot.gesture, action)
        onPage(Page.Edit(draft))
    }
}
