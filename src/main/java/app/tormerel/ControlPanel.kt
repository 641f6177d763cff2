/*
 * Drives the system control panel through an accessibility service. It swipes down from the top
 * edge, polls until the wanted view IDs are shown, clicks them, and calls a failure callback if
 * anything goes wrong. The five fields are untyped: service is the KeyService, main a Handler,
 * fallback what toggle falls back to, failed the failure callback and busy a guard against
 * overlapping runs.
 */
package app.tormerel

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Path
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo

class ControlPanel() {
    /**
     * Holds the failure callback in the panel flow.
     */
    @JvmField var failed: Any? = null
    /**
     * Reentrancy guard for open and press.
     */
    @JvmField var busy: Boolean = false
    @JvmField var service: Any? = null
    @JvmField var fallback: Any? = null
    @JvmField var main: Any? = null

    constructor(service: KeyService, fallback: () -> Unit, main: Handler, failed: () -> Unit) : this() {
        this.service = service
        this.fallback = fallback
        this.main = main
        this.failed = failed
    }

    /**
     * Searches the root node of every window for the full view ID and returns the first match
     * across all windows. It returns null when none is found or when anything throws, including a
     * failed cast of service, so callers only ever test for null.
     */
    fun find(id: String): AccessibilityNodeInfo? {
        return try {
            val windows: List<AccessibilityWindowInfo> = (service as KeyService).windows
            windows.asSequence()
                .mapNotNull { windowInfo -> windowInfo.root }
                .flatMap { node -> node.findAccessibilityNodeInfosByViewId(id).asSequence() }
                .firstOrNull()
        } catch (error: Throwable) {
            null
        }
    }

    /**
     * WriteSettings asks whether system settings may be written, Phone whether CALL_PHONE is
     * granted.
     */
    fun granted(need: Need): Boolean {
        val context = this.service as Context
        return when (need) {
            Need.WriteSettings -> Settings.System.canWrite(context)
            Need.Phone -> context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Clicks the given view IDs in the control panel, opening the panel first if needed; onFailure
     * is called if this fails. Calls made while a run is in progress are ignored.
     */
    fun open(sequence: List<String>, onFailure: () -> Unit) {
        if (busy) {
            return
        }
        val panelId = "com.android.systemui:id/controlPanel"
        if (find(panelId) != null) {
            val list = ArrayList<AccessibilityNodeInfo?>()
            for (id in sequence) {
                list.add(find(id))
            }
            // The panel is already open: click the buttons right away if all of them are shown
            if (list.all { it != null }) {
                for (node in list) {
                    // The buttons are clicked in list order.
                    node!!.performAction(AccessibilityNodeInfo.ACTION_CLICK)
                }
                return
            }
        }
        // busy is set before the gesture starts so a second open during the swipe is ignored.
        // Within this class it is only cleared on the failure paths; PanelLambda0 clears it after
        // a run that clicked its buttons.
        busy = true
        this.failed = onFailure
        val keyService = this.service as KeyService
        val displayMetrics = keyService.resources.displayMetrics
        // Swipe down from the top edge to pull the control panel open
        val path = Path()
        // The stroke runs from the horizontal center at y=1 down to 60% of the height over 250 ms.
        // Example: 1080x2400 gives (540,1) to (540,1440).
        path.moveTo(displayMetrics.widthPixels.toFloat() / 2.0f, 1.0f)
        path.lineTo(displayMetrics.widthPixels.toFloat() / 2.0f, displayMetrics.heightPixels.toFloat() * 0.6f)
        val sent = object : AccessibilityService.GestureResultCallback() {
            override fun onCancelled(gestureDescription: GestureDescription?) {
                // Back closes the panel if the swipe left it open.
                if (find("com.android.systemui:id/controlPanel") != null) {
                    (service as KeyService).performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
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
        if (!keyService.dispatchGesture(gestureDescription, sent, null)) {
            if (find(panelId) != null) {
                keyService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
            }
            busy = false
            (this.failed as Function0<*>).invoke()
        }
    }

    /**
     * Looks up every ID on each attempt, because the panel may still be animating in. Attempts 0
     * to 13 each schedule the next one 150 ms later, giving up to 15 lookups over about 2.1 s.
     */
    fun press(attempt: Int, list: List<String>) {
        val nodes = ArrayList<AccessibilityNodeInfo?>()
        for (id in list) {
            nodes.add(find(id))
        }
        val handler = this.main as Handler
        if (nodes.any { it == null }) {
            // Buttons not shown yet: retry a few times before closing the panel and giving up
            if (attempt < 14) {
                // PanelLambda1 with classId 0 calls press again with attempt + 1.
                handler.postDelayed(PanelLambda1(attempt, 0, this, list), 150)
            } else {
                // After the last attempt the panel is closed with Back if it is showing, busy is
                // cleared and the failure callback runs.
                if (find("com.android.systemui:id/controlPanel") != null) {
                    (service as KeyService).performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
                }
                busy = false
                (failed as Function0<*>).invoke()
            }
        } else {
            for (node in nodes) {
                node!!.performAction(AccessibilityNodeInfo.ACTION_CLICK)
            }
            // Only after every button has been clicked is PanelLambda0 posted, 400 ms later.
            handler.postDelayed(PanelLambda0(0, this), 400)
        }
    }

    /**
     * Acts only when nothing else is running and the control panel is showing. It returns whether
     * a click or progress change was performed.
     */
    fun stepBrightness(brighter: Boolean): Boolean {
        if (busy || find("com.android.systemui:id/controlPanel") == null) {
            return false
        }
        val slider = find("com.android.systemui:id/brightnessIndicator") ?: return false
        val rangeInfo = slider.rangeInfo ?: return false
        // Each step moves the slider by a fifth of its range
        val step = (rangeInfo.getMax() - rangeInfo.getMin()) / 5.0f
        val target = ((if (brighter) step else -step) + rangeInfo.getCurrent()).coerceIn(rangeInfo.getMin(), rangeInfo.getMax())
        val atMin = rangeInfo.getCurrent() <= rangeInfo.getMin()
        // The brightness button is tried when a downward step reaches the minimum from above, or
        // an upward step starts at the minimum. If that click fails, the slider is set instead.
        if ((!brighter && !atMin && target <= rangeInfo.getMin()) || (brighter && atMin)) {
            val button = find("com.android.systemui:id/brightnessButton")
            if (button != null && button.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                return true
            }
        }
        val bundle = Bundle()
        bundle.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, target)
        return slider.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id, bundle)
    }

    /**
     * Back and Front click one flashlight button each, Both clicks both in order. fallback must
     * hold a ()->Unit here, which open uses as the failure callback.
     */
    fun toggle(light: Light) {
        val ids = when (light) {
            Light.Back -> listOf("com.android.systemui:id/flashlightWarmButton")
            Light.Front -> listOf("com.android.systemui:id/flashlightColdButton")
            Light.Both -> listOf("com.android.systemui:id/flashlightWarmButton", "com.android.systemui:id/flashlightColdButton")
        }
        open(ids, this.fallback as () -> Unit)
    }
}
