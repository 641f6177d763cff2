/*
 * Draws one fixed home-page entry as a composable object: invoking it renders a button or list
 * item whose click passes a route string to go.
 */
package app.tormerel

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// One of the home page's fixed entries; classId picks which one is shown.
class HomePageContent(private val classId: Int, private val go: (String) -> Unit) {
    @Composable
    operator fun invoke() {
        // Ids 0 to 2 each pick a specific entry; any other id, negatives included, falls through
        // to About.
        when (classId) {
            0 -> Box(Modifier.padding(Space.Margin, top = 18.dp, end = Space.Margin, bottom = 10.dp)) {
                BigButton("Turn on button access", good = true, onClick = {
                    go(
                        "access"
                    )
                })
            }

            1 -> Item("Welcome screen", onClick = { go("welcome") })

            2 -> Item("Buy me a coffee", onClick = { go("support") })

            else -> Item("About", onClick = { go("about") })
        }
    }
}
