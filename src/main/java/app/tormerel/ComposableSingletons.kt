/*
 * Holds fixed composable lambdas as values on nested objects, so each one is a single instance
 * that can be passed wherever composable content is expected. AboutKt supplies a centered support
 * message and a QR-code block with a caption and an address. WidgetsKt supplies an empty row body
 * and a String-taking slot that draws a blank canvas. None of them holds state, so call order does
 * not matter.
 */
package app.tormerel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    object AboutKt {
        /**
         * Centered message, inset by Space.Margin on both sides and padded 16dp from the top.
         */
        val lambda_1: @Composable () -> Unit = {
            Text(
                text = "CompactButtons is free, with no ads or tracking. If it makes your days easier, you can buy me a coffee.",
                modifier = Modifier.fillMaxWidth().padding(start = Space.Margin, top = 16.dp, end = Space.Margin),
                fontSize = Type.Small,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        /**
         * Children stack from the top and are centered horizontally, with 12dp of padding above
         * the whole group.
         */
        val lambda_2: @Composable () -> Unit = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The code is drawn in a fixed 180dp square; the semantics block is empty and sets
                // no properties.
                QrCode(Modifier.size(180.dp).semantics { })
                Text(
                    text = "Scan it with another phone",
                    modifier = Modifier.padding(top = 10.dp),
                    fontSize = Type.Small,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Bold weight and Type.Label size set the address apart from the caption above,
                // which uses Type.Small.
                Text(
                    text = "northwind.example/coffee",
                    modifier = Modifier.padding(top = 2.dp),
                    fontSize = Type.Label,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }

    object WidgetsKt {
        /**
         * Empty row content, so any row given this body shows nothing.
         */
        val lambda_1: @Composable RowScope.() -> Unit = {
        }

        /**
         * The String argument is ignored; the canvas fills the space its parent offers and its
         * draw block paints nothing.
         */
        val lambda_2: @Composable (String) -> Unit = {
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = { })
        }
    }
}
