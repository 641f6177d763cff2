/*
 * The lights a flashlight action switches, each with the code stored after "flashlight:".
 * ControlPanel.toggle and actionName go by position, so the order Back, Front, Both stays.
 */
package app.tormerel

enum class Light(val code: String) { Back("back"), Front("front"), Both("both") }
