/*
 * A single Runnable whose classId chooses which delayed action to run on target with index and
 * argument. Case 0 continues the control-panel polling in ControlPanel.
 */
package app.tormerel

import java.io.Serializable


class PanelLambda1(@JvmField val index: Int, @JvmField val classId: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
	/**
	 * Takes the same values in a different order and forwards them to the primary constructor.
	 */
	public constructor(target: Any?, index: Int, argument: Serializable?, classId: Int) : this(index, classId, target, argument) {
	}

	override fun run() {
		when (this.classId) {
			0 -> {
				val panel = this.target as ControlPanel
				// Advances to the next attempt, so a ControlPanel retry chain counts up from 0.
				panel.press(index + 1, argument as List<String>)
			}
		}
	}
}
