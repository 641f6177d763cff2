/*
 * Ripple state-layer and pointer-input members that Panel.kt once held beside the control-panel
 * driver (now ControlPanel). They belong to library internals of another build and stay out of it.
 */
package app.tormerel

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Context
import android.graphics.Path
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import androidx.activity.`BackEventCompat$$ExternalSyntheticOutline0`
import androidx.collection.LongSparseArray
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimatableKt
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleKt
import androidx.compose.material.ripple.`StateLayer$handleInteraction$1`
import androidx.compose.material.ripple.`StateLayer$handleInteraction$2`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.Node
import androidx.compose.ui.input.pointer.NodeParent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.node.HitTestResult
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.UiApplier
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.view.MenuHostHelper
import androidx.startup.StartupException
import kotlin.text.MatcherMatchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt

class Panel() {

class Panel() {
    /**
     * Sets the fields up for the ripple state layer: service becomes the alpha supplier, fallback
     * the animated alpha, main the list of active interactions.
     */
    constructor(busy: Boolean, function: Function0<*>) : this() {
        this.busy = busy
        service = function
        fallback = AnimatableKt.`Animatable$default`()
        main = ArrayList<Interaction>()
    }

    /**
     * Draws a circle of radius f in color j, with its alpha replaced by the current animated
     * value. Nothing is drawn while that value is 0 or below, so an idle layer costs nothing.
     * Example: alpha 0.08 copies j with alpha 0.08.
     */
    fun drawStateLayer_mxwnekA(drawScope: LayoutNodeDrawScope, f: Float, j: Long) {
        val floatValue = ((fallback as Animatable<*, *>).value as Number).toFloat()
        if (floatValue > 0.0f) {
            val m = Color.`copy_wmQWz5c$default`(j, floatValue)
            if (busy) {
                val canvasDrawScope = drawScope.canvasDrawScope
                val m2 = Size.getWidth_impl(canvasDrawScope.getSize_NH_jbRc())
                val m3 = Size.getHeight_impl(canvasDrawScope.getSize_NH_jbRc())
                val drawContext = canvasDrawScope.drawContext
                val baseContext = drawContext.getSize_NH_jbRc()
                // Saving before the clip and restoring in finally keeps the clip and the draw size
                // from leaking into later drawing, even if drawCircle throws.
                drawContext.canvas.save()
                try {
                    (drawContext.root as MenuHostHelper).clipRect_N_I0leg(0.0f, 0.0f, m2, m3, 1)
                    DrawScope.`drawCircle_VaOC9Bg$default`(drawScope, m, f, 0L, null, 124)
                } finally {
                    `BackEventCompat$$ExternalSyntheticOutline0`.m(drawContext, baseContext)
                }
            } else {
                DrawScope.`drawCircle_VaOC9Bg$default`(drawScope, m, f, 0L, null, 124)
            }
        }
    }

    /**
     * Keeps a stack of active hover, focus and drag interactions, with each end event removing its
     * matching start. Other interaction types return before the stack or animation is touched. The
     * newest remaining entry decides what the layer shows.
     */
    fun `handleInteraction$material_ripple_release`(interaction: Interaction, coroutineScope: CoroutineScope) {
        val objectInternal = this.main as ArrayList<Any?>
        if (interaction is HoverInteraction.Enter) {
            objectInternal.add(interaction)
        } else if (interaction is HoverInteraction.Exit) {
            objectInternal.remove(interaction.enter)
        } else if (interaction is FocusInteraction.Focus) {
            objectInternal.add(interaction)
        } else if (interaction is FocusInteraction.Unfocus) {
            objectInternal.remove(interaction.focus)
        } else if (interaction is DragInteraction.Start) {
            objectInternal.add(interaction)
        } else if (interaction is DragInteraction.Cancel) {
            objectInternal.remove(interaction.start)
        } else if (interaction !is DragInteraction.Stop) {
            return
        } else {
            objectInternal.remove(interaction.start)
        }

        // An alpha animation is only launched when the top of the stack changes, so repeated
        // events that leave the same top cause no restart.
        val interaction2 = if (objectInternal.isEmpty()) null else objectInternal[objectInternal.size - 1] as Interaction
        if (this.failed != interaction2) {
            if (interaction2 != null) {
                val rippleAlpha = (service as Function0<*>).invoke() as RippleAlpha
                // The target alpha comes from the new top, so a drag Stop that uncovers an
                // earlier Focus fades to the focused alpha.
                val f = if (interaction2 is HoverInteraction.Enter) {
                    rippleAlpha.hoveredAlpha
                } else if (interaction2 is FocusInteraction.Focus) {
                    rippleAlpha.focusedAlpha
                } else if (interaction2 is DragInteraction.Start) {
                    rippleAlpha.draggedAlpha
                } else {
                    0.0f
                }
                var tweenSpec = RippleKt.DefaultTweenSpec
                val enter2 = interaction2 is HoverInteraction.Enter
                if (!enter2) {
                    if (interaction2 is FocusInteraction.Focus) {
                        // Focus and drag fade in over 45 ms linearly, while hover keeps the
                        // default tween.
                        tweenSpec = TweenSpec(45, 0, EasingKt.LinearEasing)
                    } else if (interaction2 is DragInteraction.Start) {
                        tweenSpec = TweenSpec(45, 0, EasingKt.LinearEasing)
                    }
                }
                JobKt.`launch$default`(coroutineScope, null, null, `StateLayer$handleInteraction$1`(this, f, tweenSpec, null), 3)
            } else {
                var tweenSpec = RippleKt.DefaultTweenSpec
                val iVar4 = this.failed
                val enter3 = iVar4 is HoverInteraction.Enter
                if (!enter3) {
                    if (iVar4 !is FocusInteraction.Focus) {
                        if (iVar4 is DragInteraction.Start) {
                            // Fading out after a drag takes 150 ms linearly; after hover or focus
                            // the default tween is used.
                            tweenSpec = TweenSpec(150, 0, EasingKt.LinearEasing)
                        }
                    }
                }
                JobKt.`launch$default`(coroutineScope, null, null, `StateLayer$handleInteraction$2`(this, tweenSpec, null), 3)
            }
            // Records what is now shown so the next event compares against it.
            this.failed = interaction2
        }
    }

    /**
     * Returns 0 when called reentrantly. Otherwise it returns bit 0 from dispatchChanges, plus 2
     * if any pointer moved and its change was consumed. Example: dispatched changes with a
     * consumed scroll give 1 or 2 = 3.
     */
    fun process_BIzXfog(pointerEvent: MatcherMatchResult, composeView: AndroidComposeView, z: Boolean): Int {
        // nodeParent is the same object as failed. hitTest fills it, its contents are copied into
        // a hit path, and it is then cleared so the next pointer starts empty.
        val nodeParent = this.failed as HitTestResult
        if (busy) {
            return 0
        }
        try {
            busy = true
            val pointerInputEvent = (this.main as MenuHostHelper).produce(pointerEvent, composeView)
            val changes = pointerInputEvent.matcher as LongSparseArray<PointerInputChange>
            // Hover events are those where no pointer is or was pressed
            var isHover = true
            for (i in 0 until changes.size()) {
                val valueAt = changes.valueAt(i)
                if (valueAt.pressed || valueAt.previousPressed) {
                    isHover = false
                    break
                }
            }
            val size2 = changes.size()
            for (intExtra in 0 until size2) {
                val objectInternal = this.fallback as UiApplier
                val valueAt2 = changes.valueAt(intExtra)
                // Hit paths are rebuilt for every pointer on hover, but otherwise only for
                // pointers that just went down; pointers already down keep their earlier paths.
                if (isHover || PointerType.changedToDownIgnoreConsumed(valueAt2)) {
                    val isTouchEvent = PointerType.`equals_impl0$1`(valueAt2.type, 1)
                    (this.service as LayoutNode).`hitTest_M_7yMNQ$ui_release`(valueAt2.position, this.failed as HitTestResult, isTouchEvent, true)
                    if (!nodeParent.isEmpty()) {
                        objectInternal.addHitPath_QJqDSyo(valueAt2.id, nodeParent, PointerType.changedToDownIgnoreConsumed(valueAt2))
                        nodeParent.clear()
                    }
                }
            }
            val objectInternal2 = this.fallback as UiApplier
            (objectInternal2.stack as NodeParent).removeDetachedPointerInputModifierNodes()
            val dispatchChanges = if (objectInternal2.dispatchChanges(pointerInputEvent, z)) 1 else 0
            var intExtra2 = 0
            val size3 = changes.size()
            for (i3 in 0 until size3) {
                val valueAt3 = changes.valueAt(i3)
                if (!Offset.equals_impl0(PointerType.positionChangeInternal(valueAt3, true), 0L) && valueAt3.isConsumed) {
                    intExtra2 = 2
                    break
                }
            }
            return dispatchChanges or intExtra2
        } finally {
            // Clearing busy in finally lets the next event through even if dispatch threw.
            busy = false
        }
    }

    /**
     * Skipped during event processing. Otherwise it drops stored pointer data, sends a cancel to
     * every tracked node and then forgets them all, so the next down builds new hit paths.
     */
    fun processCancel() {
        if (busy) {
            return
        }
        ((this.main as MenuHostHelper).mMenuProviders as LongSparseArray<*>).clear()
        val objectInternal = this.fallback as UiApplier
        val mutableVectorWithMutationTracking = (objectInternal.stack as NodeParent).children
        val vectorSize = mutableVectorWithMutationTracking.size
        if (vectorSize > 0) {
            val content = mutableVectorWithMutationTracking.content
            var i = 0
            do {
                (content[i] as Node).dispatchCancel()
                i++
            } while (i < vectorSize)
        }
        (objectInternal.stack as NodeParent).children.clear()
    }

}
