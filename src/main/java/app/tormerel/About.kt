/*
 * The coffee page, with its QR code of the coffee link, and the page that shows a Document.
 */
package app.tormerel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calralin.mmd.components.text.TextMMD
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import kotlin.math.floor
import kotlin.math.min

/** Where the coffee page leads, on this phone or scanned from another. */
const val COFFEE_LINK = "https://www.developer.example/coffee"

/**
 * A longer text the app can show on a page of its own. This version has none.
 */
enum class Document(val title: String, val text: String)

/**
 * Thanks with a coffee: the text, the code to scan and a button that opens the link here, with
 * the message when no browser takes it.
 */
@Composable
fun CoffeePage(onBack: () -> Unit) {
    val context = LocalContext.current
    val message = remember { mutableStateOf("") }
    Header("Coffee", onBack)
    Scrolling {
        ComposableSingletons.AboutKt.lambda_1()
        ComposableSingletons.AboutKt.lambda_2()
        BigButton("Open on this phone", true, true, OpenCoffeeLink(context, message))
        if (message.value.isNotEmpty()) {
            TextMMD(
                message.value,
                Modifier.padding(horizontal = Space.Margin),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * The coffee link as a QR code, black modules on white with two blank modules of margin.
 */
@Composable
fun QrCode(modifier: Modifier) {
    val modules = remember {
        val matrix = Encoder.encode(COFFEE_LINK, ErrorCorrectionLevel.M).matrix
        Array(matrix.height) { row -> BooleanArray(matrix.width) { column -> matrix.get(column, row).toInt() == 1 } }
    }
    Canvas(modifier.semantics { DocCallback(1)(this) }) {
        val count = modules.size
        // Two blank modules of margin on every side.
        val cells = (count + 4).toFloat()
        // Flooring keeps every module a whole number of pixels.
        val cell = floor(min(size.width, size.height) / cells).coerceAtLeast(1f)
        val side = cells * cell
        val left = floor((size.width - side) / 2)
        val top = floor((size.height - side) / 2)
        drawRect(Color.White, Offset(left, top), Size(side, side))
        for (row in 0 until count) {
            for (column in 0 until count) {
                if (modules[row][column]) {
                    drawRect(Color.Black, Offset((column + 2) * cell + left, (row + 2) * cell + top), Size(cell, cell))
                }
            }
        }
    }
}

/**
 * One document under its title.
 */
@Composable
fun DocumentPage(document: Document, onBack: () -> Unit) {
    Header(document.title, onBack)
    Scrolling {
        TextMMD(
            document.text,
            Modifier.padding(horizontal = Space.Margin, vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
