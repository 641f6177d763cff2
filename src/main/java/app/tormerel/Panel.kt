/*
 * Drives the system control panel through an accessibility service. It swipes down from the top
 * edge, polls until the wanted view IDs are shown, clicks them, and calls a failure callback if
 * anything goes wrong. The five untyped fields take different roles depending on which methods are
 * used. For the panel, service is the KeyService, main a Handler, failed the failure callback and
 * busy a guard against overlapping runs. The ripple and pointer-input methods instead read the
 * same fields as an Animatable, an interaction list, a hit-test result and so on. Each group of
 * methods only works when the fields hold the types it casts them to; mixing them throws
 * ClassCastException.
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
    /**
     * Holds the failure callback in the panel flow, the interaction last shown by the ripple, or
     * the HitTestResult reused by pointer hit-testing.
     */
    @JvmField var failed: Any? = null
    /**
     * Reentrancy guard for open, press and process; in the ripple constructor it instead selects
     * whether drawing is clipped to the bounds.
     */
    @JvmField var busy: Boolean = false
    @JvmField var service: Any? = null
    @JvmField var fallback: Any? = null
    @JvmField var main: Any? = null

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
     * Searches the root node of every window for the full view ID and returns the first match
     * across all windows. It returns null when none is found or when anything throws, including a
     * failed cast of service, so callers only ever test for null.
     */
    fun find(str: String): AccessibilityNodeInfo? {
        return try {
            val windows: List<AccessibilityWindowInfo> = (service as KeyService).windows
            windows.asSequence()
                .mapNotNull { windowInfo -> windowInfo.root }
                .filter { node -> node != null }
                .flatMap { node -> node.findAccessibilityNodeInfosByViewId(str).asSequence() }
                .firstOrNull()
        } catch (th: Throwable) {
            null
        }
    }

    /**
     * Ordinal 0 asks whether system settings may be written, ordinal 1 whether CALL_PHONE is
     * granted (0 is PERMISSION_GRANTED), and any other ordinal throws.
     */
    fun granted(need: Need): Boolean {
        val context = this.service as Context
        val intExtra = need.ordinal
        if (intExtra != 0) {
            if (intExtra == 1) {
                return context.checkSelfPermission("android.permission.CALL_PHONE") == 0
            }
            throw StartupException()
        } else {
            return Settings.System.canWrite(context)
        }
    }

    /**
     * Keeps a stack of active hover, focus and drag interactions, with each end event removing its
     * matching start. Other interaction types return before the stack or animation is touched. The
     * newest remaining entry decides what the layer shows.
     */
    fun `handleInteraction$material_ripple_release`(interaction: Interaction, coroutineScope: CoroutineScope) {
        val enter = interaction is HoverInteraction.Enter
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
                // The target alpha comes from the incoming interaction, not the new top. For
                // example, a drag Stop that uncovers an earlier Focus falls through to 0.0f.
                val f = if (enter) {
                    rippleAlpha.hoveredAlpha
                } else if (interaction is FocusInteraction.Focus) {
                    rippleAlpha.focusedAlpha
                } else if (interaction is DragInteraction.Start) {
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
     * Clicks the given view IDs in the control panel, opening the panel first if needed; function0
     * is called if this fails. Calls made while a run is in progress are ignored.
     */
    fun open(sequence: List<String>, function0: () -> Unit) {
        if (busy) {
            return
        }
        val strStart = "com.android.systemui:id/controlPanel"
        if (find(strStart) != null) {
            val list = ArrayList<AccessibilityNodeInfo?>()
            for (str in sequence) {
                list.add(find(str))
            }
            // The panel is already open: click the buttons right away if all of them are shown
            if (list.all { it != null }) {
                for (accessibilityNodeInfo in list) {
                    // 16 is ACTION_CLICK; the buttons are clicked in list order.
                    accessibilityNodeInfo!!.performAction(16)
                }
                return
            }
        }
        // busy is set before the gesture starts so a second open during the swipe is ignored.
        // Within this class it is only cleared on the failure paths.
        busy = true
        this.failed = function0
        val keyService = this.service as KeyService
        val accessibilityService: AccessibilityService = keyService
        val displayMetrics = accessibilityService.resources.displayMetrics
        // Swipe down from the top edge to pull the control panel open
        val path = Path()
        // The stroke runs from the horizontal center at y=1 down to 60% of the height over 250 ms.
        // Example: 1080x2400 gives (540,1) to (540,1440).
        path.moveTo(displayMetrics.widthPixels.toFloat() / 2.0f, 1.0f)
        path.lineTo(displayMetrics.widthPixels.toFloat() / 2.0f, displayMetrics.heightPixels.toFloat() * 0.6f)
        val sent = object : AccessibilityService.GestureResultCallback() {
            override fun onCancelled(gestureDescription: GestureDescription?) {
                // Global action 1 is Back, used to close the panel if the swipe left it open.
                if (find("com.android.systemui:id/controlPanel") != null) {
                    (service as KeyService).performGlobalAction(1)
                }
                busy = false
                (failed as Function0<*>).invoke()
            }

            override fun onCompleted(gestureDescription: GestureDescription?) {
                // Polling for the buttons starts at attempt 0 only after the swipe has finished.
                press(0, sequence)
            }
        }
        val gestureDescription = GestureDescription.Builder().addStroke(GestureDescription.StrokeDescription(path, 0, 250)).build()
        // A gesture the system refuses to dispatch is cleaned up at once, the same way as a
        // cancelled one.
        if (!accessibilityService.dispatchGesture(gestureDescription, sent, null)) {
            if (find(strStart) != null) {
                accessibilityService.performGlobalAction(1)
            }
            busy = false
            (this.failed as Function0<*>).invoke()
        }
    }

    /**
     * Looks up every ID on each attempt, because the panel may still be animating in. Attempts 0
     * to 13 each schedule the next one 150 ms later, giving up to 15 lookups over about 2.1 s.
     */
    fun press(i: Int, list: List<String>) {
        val abstractList = ArrayList<AccessibilityNodeInfo?>()
        for (str in list) {
            abstractList.add(find(str))
        }
        val objectInternal = this.main as Handler
        if (abstractList.any { it == null }) {
            // Buttons not shown yet: retry a few times before closing the panel and giving up
            if (i < 14) {
                // PanelLambda1 with classId 0 calls press again with i + 1.
                objectInternal.postDelayed(PanelLambda1(i, 0, this, list), 150)
                return
            } else {
                // After the last attempt the panel is closed with Back if it is showing, busy is
                // cleared and the failure callback runs.
                if (find("com.android.systemui:id/controlPanel") != null) {
                    (service as KeyService).performGlobalAction(1)
                }
                busy = false
                (failed as Function0<*>).invoke()
                return
            }
        } else {
            for (accessibilityNodeInfo in abstractList) {
                accessibilityNodeInfo!!.performAction(16)
            }
            // Only after every button has been clicked is PanelLambda0 posted, 400 ms later.
            objectInternal.postDelayed(PanelLambda0(0, this), 400)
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

    /**
     * Acts only when nothing else is running and the control panel is showing. It returns whether
     * a click or progress change was performed.
     */
    fun stepBrightness(z: Boolean): Boolean {
        if (busy || find("com.android.systemui:id/controlPanel") == null) {
            return false
        }
        val accessibilityNodeInfo = find("com.android.systemui:id/brightnessIndicator") ?: return false
        val rangeInfo = accessibilityNodeInfo.rangeInfo ?: return false
        // Each step moves the slider by a fifth of its range
        val f = (rangeInfo.getMax() - rangeInfo.getMin()) / 5.0f
        val f2 = ((if (z) f else -f) + rangeInfo.getCurrent()).coerceIn(rangeInfo.getMin(), rangeInfo.getMax())
        val atMin = rangeInfo.getCurrent() <= rangeInfo.getMin()
        // The brightness button is tried when a downward step reaches the minimum from above, or
        // an upward step starts at the minimum. If that click fails, the slider is set instead.
        if ((!z && !atMin && f2 <= rangeInfo.getMin()) || (z && atMin)) {
            val find = find("com.android.systemui:id/brightnessButton")
            if (find != null && find.performAction(16)) {
                return true
            }
        }
        val bundle = Bundle()
        bundle.putFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE", f2)
        return accessibilityNodeInfo.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id, bundle)
    }

    /**
     * Ordinals 0 and 1 click one flashlight button each, ordinal 2 clicks both in order, and any
     * other ordinal throws. fallback must hold a ()->Unit here, which open uses as the failure
     * callback.
     */
    fun toggle(light: Light) {
        val arrayList: List<String>
        val i = light.ordinal
        if (i == 0) {
            arrayList = listOf("com.android.systemui:id/flashlightWarmButton")
        } else if (i == 1) {
            arrayList = listOf("com.android.systemui:id/flashlightColdButton")
        } else if (i == 2) {
            arrayList = listOf("com.android.systemui:id/flashlightWarmButton", "com.android.systemui:id/flashlightColdButton")
        } else {
            throw StartupException()
        }
        open(arrayList, this.fallback as () -> Unit)
    }
}
