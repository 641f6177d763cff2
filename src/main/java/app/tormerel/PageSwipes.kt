package app.tormerel

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

/**
 * Pages on vertical swipes: a swipe up past 24 dp calls [ahead], a swipe down past it calls [previous].
 */
internal suspend fun PointerInputScope.pageSwipes(ahead: MutableState<() -> Unit>, previous: MutableState<() -> Unit>) {
    val total = Ref.FloatRef()
    // 24 dp in pixels, e.g. density 2.75 gives 66 px.
    val slop = density * 24
    detectVerticalDragGestures(
        onDragStart = { total.element = 0f },
        onDragEnd = {
            when {
                // Upward drags add negative amounts, so a total below -slop is a swipe up.
                total.element < -slop -> ahead.value()
                total.element > slop -> previous.value()
            }
        },
        onDragCancel = { total.element = 0f },
    ) { change, dragAmount ->
        total.element += dragAmount
        // Consumed so enclosing scrollers don't also act on the drag.
        change.consume()
    }
}
