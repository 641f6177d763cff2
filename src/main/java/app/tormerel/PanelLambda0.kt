/*
 * Ends a control-panel run once its buttons were clicked: closes the panel with Back if it is
 * still showing and clears busy, so the next run may start. Only classId 0 exists.
 */
package app.tormerel

import android.accessibilityservice.AccessibilityService

class PanelLambda0(@JvmField val classId: Int, @JvmField val target: Any?) : Runnable {
	override fun run() {
		val panel = this.target as ControlPanel
		if (panel.find("com.android.systemui:id/controlPanel") != null) {
			(panel.service as KeyService).performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)
		}
		panel.busy = false
	}
}
