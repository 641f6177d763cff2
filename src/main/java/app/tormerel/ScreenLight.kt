/*
 * Singleton action named "screen_light". Every ScreenLight is equal to every other, and all share
 * one fixed hash, which keeps equals and hashCode consistent.
 */
package app.tormerel

object ScreenLight : Action(code = "screen_light", label = "Screen light on or off") {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ScreenLight) return false

    return true
  }

  override fun hashCode(): Int = -436754826

  override fun toString(): String = "ScreenLight"
}
