/*
 * Lays out rows in a column that scrolls one page at a time, turned by vertical swipes or by the
 * arrows of a side bar. PagedColumn records each row's top and height as the row is placed.
 * nextStart picks the next page top from those rows plus the extra blocks in PageBreaks.
 * pageForward pushes the current offset onto a history stack, and pageBack pops it while the
 * scroll still sits where the last turn aimed. The bar reads a derived pair of visible fractions.
 * The part of the next page already in view is clipped from drawing and covered by a box that
 * swallows touches.
 */
package app.tormerel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.pageDown
import androidx.compose.ui.semantics.pageUp
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/** Ink of the paging bar: plain black, as the whole black-and-white theme. */
private val KompactInk = Color.Black

/** Whether the paging bar is shown, per call site (composite key hash). */
val barSeen = HashMap<Int, Boolean>()

/**
 * The default is a new PageBreaks that no PagedColumn reads; inside a PagedColumn, rows get that
 * column's own breaks.
 */
val LocalPageBreaks: ProvidableCompositionLocal<PageBreaks> = staticCompositionLocalOf { PageBreaks() }

/**
 * Scrollable column that turns pages: a flip lands on the first row starting
 * below the screen, moved up to a heading that ends right where it begins.
 */
@Composable
fun PagedColumn(
    modifier: Modifier,
    paginate: Boolean = true,
    sectionStart: Boolean = false,
    activeWhenUnpaged: Boolean = true,
    content: PagedScope.() -> Unit
) {
    // Receives the viewport height from onPlaced, and its extra blocks are weighed by nextStart as
    // page-start candidates alongside the rows.
    val breaks = remember { PageBreaks() }
    val scroll = rememberScrollState()
    val scope = rememberCoroutineScope()
    // A one-slot holder that keeps a single remembered reference the local functions can overwrite
    // with the running scroll animation.
    val anim = remember { arrayOfNulls<Job>(1) }
    // Rebuilt on every composition, so rows and keys always follow the latest content lambda.
    val built = PagedScope().apply(content)
    val keys = built.rows.map { it.key }
    val cfg = LocalConfiguration.current
    val density = LocalDensity.current
    // Changes when row keys, screen width or font scale change; state remembered on it (history,
    // spacer, last target) starts over, since old offsets no longer match the layout.
    val sig = Triple(keys, cfg.screenWidthDp, density.fontScale)

    // Top and height of each row, by key
    val rowBounds = remember { HashMap<Any, Pair<Int, Int>>() }
    // Bumped when a row's measured position changes, so reads of rowBounds refresh
    val rowMoves = remember { mutableIntStateOf(0) }
    // Cancels an animation still in flight when sig changes or the column leaves composition.
    DisposableEffect(sig) { onDispose { anim[0]?.cancel() } }
    // Extra space below the rows so the last page can start at its row
    val spacerPx = remember(sig) { mutableIntStateOf(0) }
    // Scroll offsets pushed by pageForward and popped by pageBack.
    val history = remember(sig) { ArrayDeque<Int>() }
    // Target of the last page turn, or -1 before any. pageBack trusts history only while the
    // scroll equals this value, so a manual scroll in between falls back to a plain step back.
    val lastScroll = remember(sig) { mutableIntStateOf(-1) }

    // Only heading rows may pull a page start upward.
    val headings = built.rows.filter { it.heading }.mapTo(HashSet()) { it.key }

    // Returns the (top, height) where the next page begins, or null when nothing remains. A
    // candidate must start below the current top and end more than one pixel past the viewport
    // bottom, and the earliest top wins. Example: scroll 0, viewport 1000, rows (0,400),
    // (400,500), (900,300): the last ends at 1200 > 1001 and starts at 900 > 0, so the page starts
    // at 900.
    fun nextStart(): Pair<Int, Int>? {
        val viewport = scroll.viewportSize
        val bottom = scroll.value + viewport
        val blocks = rowBounds.values + breaks.extra.values.flatten()
        var start = blocks
            .filter { (top, height) -> top + height > bottom + 1 && top > scroll.value }
            .minByOrNull { it.first }
            ?: return if (blocks.any { (top, height) -> top + height > bottom + 1 }) {
                // Content runs on but nothing starts below the top: step most of a screen
                Pair(minOf(scroll.maxValue, viewport * 9 / 10 + scroll.value), 0)
            } else {
                // Every block ends within one pixel of the bottom, so this is the last page.
                null
            }
        // Move up over headings that end right where the page would start
        while (true) {
            // A heading below the top that ends within one pixel of the chosen start becomes the
            // new start, and the loop repeats so stacked headings move up together. Example:
            // heading (850,50) before a row at 900 moves the start to 850. Each step strictly
            // lowers the start, so the loop ends.
            val heading = rowBounds.entries.firstOrNull { (key, dims) ->
                key in headings && dims.first > scroll.value && dims.first < start.first &&
                    abs(dims.first + dims.second - start.first) <= 1
            } ?: return start
            start = heading.value
        }
    }

    // Offset in the viewport where the partly shown next page begins
    fun hiddenFrom(): Int? {
        val next = nextStart() ?: return null
        // A zero height marks the fallback step, which has no partly shown block to hide.
        if (next.second == 0) return null
        val top = next.first - scroll.value
        // Example: scroll 0, next start 900, viewport 1000 gives 900; a start at or past the
        // viewport bottom is not in view.
        return if (top < scroll.viewportSize) top else null
    }

    val hash = currentCompositeKeyHash
    // Reuses this call site's earlier state from barSeen; otherwise the bar starts visible only
    // for eight or more rows.
    val barShown = remember { mutableStateOf(barSeen[hash] ?: (built.rows.size >= 8)) }

    // Visible span of the content as fractions, for the bar
    val position = remember(sig, activeWhenUnpaged) {
        derivedStateOf {
            // Read only to subscribe: rowBounds is a plain map, so this read makes the value
            // recompute when a row moves.
            rowMoves.intValue
            // Content length without the padding spacer. Example: maxValue 3000, viewport 1000,
            // spacer 200 gives 3800.
            val total = scroll.maxValue + scroll.viewportSize - spacerPx.intValue
            if (total <= 0) {
                0f to 1f
            } else {
                val start = (scroll.value.toFloat() / total).coerceIn(0f, 1f)
                // End is 1 when no next page exists, so the thumb reaches the bottom on the last
                // page.
                val end = if (nextStart() == null) 1f
                else ((scroll.value + scroll.viewportSize).toFloat() / total).coerceIn(start, 1f)
                start to end
            }
        }
    }

    if (paginate) {
        // Once the span shows scrolled or clipped content, the bar is shown and recorded for this
        // call site; nothing here hides it again.
        LaunchedEffect(hash, position) {
            snapshotFlow { position.value }.collect { (start, end) ->
                if (start > 0f || end < 1f) {
                    barShown.value = true
                    barSeen[hash] = true
                }
            }
        }
    }

    // Cancels any running animation before starting the next, and records the target at once for
    // pageBack to compare against.
    fun scrollTo(target: Int) {
        anim[0]?.cancel()
        anim[0] = scope.launch { scroll.animateScrollTo(target) }
        lastScroll.intValue = target
    }

    fun pageForward() {
        val next = nextStart() ?: return
        history.addLast(scroll.value)
        // If the next start lies past the scroll limit, the spacer grows by the difference so that
        // row can still reach the top. Example: maxValue 2800 and next 3000 adds 200. It only
        // resets when sig changes.
        if (next.first > scroll.maxValue) spacerPx.intValue += next.first - scroll.maxValue
        scrollTo(next.first)
    }

    fun pageBack() {
        val target = if (history.isNotEmpty() && lastScroll.intValue == scroll.value) {
            history.removeLast()
        } else {
            history.clear()
            // Steps back nine tenths of a viewport, not below 0.
            maxOf(0, scroll.value - scroll.viewportSize * 9 / 10)
        }
        scrollTo(target)
    }

    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Box(
            Modifier.weight(1f).fillMaxHeight().pageSwipes({ pageForward() }, { pageBack() }),
            contentAlignment = Alignment.TopStart
        ) {
            val semanticsMod = if (paginate) Modifier else Modifier.semantics {
                pageUp { pageBack(); true }
                pageDown { pageForward(); true }
            }
            val scrollMod = Modifier.fillMaxSize()
                .then(semanticsMod)
                .drawWithContent {
                    // Read so the draw pass reruns when row positions change.
                    rowMoves.intValue
                    val hidden = hiddenFrom()
                    // The partly shown next page stays blank until it is turned to
                    if (hidden == null) {
                        drawContent()
                    } else {
                        // Cuts drawing at the partly shown block's top, leaving the rest of the
                        // viewport blank.
                        clipRect(bottom = hidden.toFloat()) { this@drawWithContent.drawContent() }
                    }
                }
                .verticalScroll(scroll)
                .onPlaced { breaks.viewportHeightPx = it.size.height }
            Column(scrollMod, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CompositionLocalProvider(LocalPageBreaks provides breaks) {
                    built.rows.forEach { row ->
                        Box(Modifier.onPlaced { coords ->
                            val dims = coords.positionInParent().y.roundToInt() to coords.size.height
                            // put returns the previous pair, so rowMoves is bumped only when a
                            // position actually changes.
                            if (rowBounds.put(row.key, dims) != dims) rowMoves.intValue++
                        }) {
                            row.content()
                        }
                    }
                }
                if (spacerPx.intValue > 0) {
                    // Spacer in pixels converted to dp so it adds exactly the pixels pageForward
                    // computed.
                    Spacer(Modifier.height(with(LocalDensity.current) { spacerPx.intValue.toDp() }))
                }
                // Drops positions of removed rows so stale blocks cannot become page starts.
                rowBounds.keys.retainAll(built.rows.map { it.key }.toSet())
            }
            // Placed after the column in the Box, so it lies on top of the rows.
            HiddenRowGuard { rowMoves.intValue; hiddenFrom() }
        }
        if (paginate && barShown.value) {
            Bar({ position.value }, { pageBack() }, { pageForward() })
        }
    }
}

/** Vertical swipes over the column turn the page. */
@Composable
private fun Modifier.pageSwipes(onForward: () -> Unit, onBack: () -> Unit): Modifier {
    val forward = rememberUpdatedState(onForward)
    val back = rememberUpdatedState(onBack)
    // Keyed on Unit, so the detector persists across recompositions; rememberUpdatedState lets it
    // call the latest callbacks.
    return pointerInput(Unit) {
        var total = 0f
        detectVerticalDragGestures(
            onDragStart = { total = 0f },
            onDragEnd = {
                // Upward swipe goes forward, downward goes back
                if (total < 0f) forward.value() else if (total > 0f) back.value()
            }
        ) { change, dragAmount ->
            change.consume()
            // Only the sign of the summed drag picks the direction; a net zero drag turns nothing.
            total += dragAmount
        }
    }
}

/** Paging bar beside the column: ▲ turns back, ▼ forward, the lane shows the visible span. */
@Composable
private fun Bar(
    position: () -> Pair<Float, Float>,
    back: () -> Unit,
    forward: () -> Unit
) {
    Column(
        Modifier
            .padding(end = Space.GutterEnd)
            .width(48.dp).fillMaxHeight()
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back arrow dims when the span starts at the very top.
        Arrow(true, { position().first <= 0f }, back)

        val lane = Modifier
            .weight(1f)
            .padding(vertical = 8.dp)
            .width(9.dp)
        Box(lane, contentAlignment = Alignment.TopStart) {
            Canvas(Modifier.fillMaxSize()) {
                val (start, end) = position()
                drawRect(KompactInk, alpha = 0.045f)
                // The thumb spans the visible fractions. Example: 0.25 to 0.5 on a 400px lane
                // draws from 100 to 200.
                drawRect(
                    KompactInk,
                    topLeft = Offset(0f, size.height * start),
                    size = Size(size.width, size.height * (end - start)),
                    alpha = 0.4f
                )
            }
        }

        // The forward arrow dims once the span reaches the end.
        Arrow(false, { position().second >= 1f }, forward)
    }
}

@Composable
private fun Arrow(up: Boolean, dim: () -> Boolean, onTap: () -> Unit) {
    // Taps are ignored while dimmed, though the box stays clickable.
    val tapMod = remember(onTap, dim) { { if (!dim()) onTap() } }
    Box(
        Modifier.size(48.dp).semantics { if (dim()) disabled() }.clickable(role = Role.Button, onClick = tapMod),
        contentAlignment = Alignment.Center
    ) {
        Canvas(Modifier.size(18.dp, 11.dp)) {
            val alpha = if (dim()) 0.3f else 1f
            // Swapping tip and base makes the chevron point up or down.
            val tipY = if (up) 0f else size.height
            val baseY = if (up) size.height else 0f
            val mid = size.width / 2f
            drawLine(KompactInk, Offset(0f, baseY), Offset(mid, tipY), 2.4f, alpha = alpha)
            drawLine(KompactInk, Offset(mid, tipY), Offset(size.width, baseY), 2.4f, alpha = alpha)
        }
    }
}

/** Blocks touches on the partly shown next page, from [hiddenTop] down. */
@Composable
private fun HiddenRowGuard(hiddenTop: () -> Int?) {
    Box(
        Modifier.fillMaxSize()
            .layout { measurable, constraints ->
                val top = (hiddenTop() ?: constraints.maxHeight).coerceIn(0, constraints.maxHeight)
                // Without a hidden offset the box gets zero height at the bottom and blocks
                // nothing. Example: maxHeight 1000, top 900 places a 100px box at 900.
                val placeable = measurable.measure(
                    Constraints.fixed(constraints.maxWidth, constraints.maxHeight - top)
                )
                layout(constraints.maxWidth, constraints.maxHeight) { placeable.place(0, top) }
            }
            .pointerInput(Unit) {
                // Consumes every pointer change on the box, so rows beneath the hidden part get no
                // taps or drags.
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent().changes.forEach { it.consume() }
                    }
                }
            }
    )
}
