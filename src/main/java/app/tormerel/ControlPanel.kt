/*
 * Drives the system control panel through an accessibility service. It swipes down from the top
 * edge, polls until the wanted view IDs are shown, clicks them, and calls a failure callback if
 * anything goes wrong. The five fields are untyped: service is the KeyService, main a Handler,
 * fallback what toggle falls back to, failed the failure callback and busy a guard against
 * overlapping runs.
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
            throw NoWhenBranchMatchedException()
        } else {
            return Settings.System.canWrite(context)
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
        // Within this class it is only cleared on the failure paths; PanelLambda0 clears it after
        // a run that clicked its buttons.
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
            throw NoWhenBranchMatchedException()
        }
        open(arrayList, this.fallback as () -> Unit)
    }
}
