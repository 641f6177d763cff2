/*
 * Renders one preset trigger and action on the welcome page, pictured with their names; only the
 * entry with i == 0 carries the heading.
 */
package app.tormerel

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

class WelcomePageContent(private val default: Triple<Input, Gesture, Action>, private val i: Int, private val s: State) {
    @Composable
    operator fun invoke() {
        val (triggerInput, triggerGesture, action) = default
        Column {
            if (i == 0) Heading("Set for you")
            Pictured(triggerInput, triggerGesture, pressName(triggerInput, triggerGesture), actionName(s, action))
        }
    }
}
