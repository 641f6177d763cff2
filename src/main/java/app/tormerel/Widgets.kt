/*
 * The pieces every page is built from: the header with its back arrow, the paged scrolling body,
 * the dotted rule, the bottom sheet, the big button and the press picture. All are black on white
 * for the e-ink screen; DocCallback draws the arrow and the rule and describes them.
 */
package app.tormerel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calralin.mmd.components.text.TextMMD

/**
 * The page title over a solid rule; with [onBack] a back arrow comes first, and [content] is put
 * at the end of the row.
 */
@Composable
fun Header(title: String, onBack: (() -> Unit)?, content: (@Composable RowScope.() -> Unit)? = null) {
    Row(Modifier.fillMaxWidth().heightIn(min = Space.Row), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) {
            Box(
                Modifier
                    .size(Space.IconColumn)
                    .semantics { DocCallback(13)(this) }
                    .clickable(role = Role.Button, onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                Canvas(Modifier.size(24.dp, 20.dp)) { DocCallback(14)(this) }
            }
        }
        TextMMD(
            title,
            Modifier
                .weight(1f)
                .padding(start = if (onBack == null) Space.Margin else 0.dp, end = Space.GutterEnd)
                .semantics { DocCallback(4)(this) },
            fontSize = Type.Title,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        content?.invoke(this)
    }
    Box(Modifier.fillMaxWidth().height(Space.Rule).background(Color.Black))
}

/**
 * The page body below the header: the content in a PagedColumn, turned a page at a time by swipes
 * and by its bar.
 */
@Composable
fun Scrolling(content: @Composable ColumnScope.() -> Unit) {
    PagedColumn(Modifier.fillMaxSize()) {
        item { Column(Modifier.fillMaxWidth().padding(bottom = Space.Section)) { content() } }
    }
}

/**
 * A dotted rule across the width left by [modifier].
 */
@Composable
fun Dotted(modifier: Modifier = Modifier) {
    Canvas(modifier.fillMaxWidth().height(1.dp)) { DocCallback(15)(this) }
}

/**
 * A sheet at the bottom over the page, with its title, "Close" and [content]. A tap beside it
 * dismisses it; taps on it stay there.
 */
@Composable
fun Sheet(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White.copy(alpha = 0.8f))
            .clickable(interactionSource = null, indication = null, onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .pointerInput(Unit) { detectSheetTaps() }
                .padding(bottom = Space.Margin),
        ) {
            Box(Modifier.fillMaxWidth().height(Space.Rule).background(Color.Black))
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextMMD(
                    title,
                    Modifier.weight(1f).padding(start = Space.Margin).semantics { DocCallback(19)(this) },
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                TextMMD(
                    "Close",
                    Modifier
                        .semantics { DocCallback(18)(this) }
                        .clickable(role = Role.Button, onClick = onDismiss)
                        .padding(Space.Margin),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            content()
        }
    }
}

/**
 * A full-width button: [primary] ones are solid black, others outlined. A disabled one has a
 * dashed outline and grey text, and takes no taps.
 */
@Composable
fun BigButton(label: String, primary: Boolean, enabled: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    val solid = primary && enabled
    val look = when {
        solid -> Modifier.background(Color.Black, shape)
        enabled -> Modifier.border(2.dp, Color.Black, shape)
        else -> Modifier.drawBehind(DashedBorderOrPlacement(2f, shape))
    }
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = Space.Margin, vertical = 8.dp)
            .heightIn(min = 56.dp)
            .then(look)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        TextMMD(
            label,
            color = if (solid) Color.White else if (enabled) Color.Black else Color.Gray,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * A round picture of the press: the button pressed shown solid, one mark a tap, a bar for a hold.
 */
@Composable
fun PressPicture(input: Input, gesture: Gesture, size: Dp) {
    val draw = remember(input, gesture, size) { PictureLambda0(size.value, input, gesture) }
    Canvas(Modifier.size(size), onDraw = draw)
}
