/*
 * Recomposes one page composable, chosen by classId, from a Composer and an Int argument that the
 * code ignores. It passes the captured arguments and the flags updateChangedFlags(changed or 1).
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class AboutKtExternalSyntheticLambda3 : Function2<Any, Any, Unit> {
  val changed: Int
  val classId: Int
  val first: Any
  val second: Any

  constructor(changed: Int, classId: Int, first: Any, second: Any) {
    this.classId = classId
    this.first = first
    this.second = second
    this.changed = changed
  }

  /**
   * This constructor always selects AboutPage. It takes the two functions in reverse order, so the
   * () -> Unit goes into second.
   */
  constructor(second: Function0<*>, first: Function1<*, *>, changed: Int) {
    this.classId = 1
    this.first = first
    this.second = second
    this.changed = changed
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any, p1: Any) {
    val composer = p0 as Composer
    p1 as Int
    when (classId) {
      0 -> DocumentPage(first as Document, second as () -> Unit, composer, updateChangedFlags(changed or 1))
      1 -> AboutPage(second as () -> Unit, first as (Any?) -> Unit, composer, updateChangedFlags(changed or 1))
      2 -> SetupPage(first as Panel, second as () -> Unit, composer, updateChangedFlags(changed or 1))
      else -> Point(first as String, second as String, composer, updateChangedFlags(changed or 1))
    }
  }
}
