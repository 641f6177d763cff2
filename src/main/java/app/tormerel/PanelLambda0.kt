/*
 * Ends a control-panel run once its buttons were clicked: closes the panel with Back if it is
 * still showing and clears busy, so the next run may start. Only classId 0 exists.
 */
package app.tormerel

class PanelLambda0(@JvmField val classId: Int, @JvmField val target: Any?) : Runnable {
	override public fun run(): Unit {
		val panel = this.target as ControlPanel
		// Global action 1 is Back.
		if (panel.find("com.android.systemui:id/controlPanel") != null) {
			(panel.service as KeyService).performGlobalAction(1)
		}
		panel.busy = false
	}
}
