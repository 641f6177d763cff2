/*
 * The lights a flashlight action switches, each with the code stored after "flashlight:".
 * The Light page and Action.forButtons list them in the order Back, Front, Both.
 */
package app.tormerel

enum class Light(val code: String) { Back("back"), Front("front"), Both("both") }
