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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calralin.mmd.components.text.TextMMD
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder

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
 * The coffee link as a QR code, drawn by QrModules.
 */
@Composable
fun QrCode(modifier: Modifier) {
    val modules = remember {
        val matrix = Encoder.encode(COFFEE_LINK, ErrorCorrectionLevel.M).matrix
        QrModules(Array(matrix.height) { row -> BooleanArray(matrix.width) { column -> matrix.get(column, row).toInt() == 1 } })
    }
    Canvas(modifier.semantics { DocCallback(1)(this) }, onDraw = modules)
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
