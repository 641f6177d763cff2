/*
 * Recomposes DocBlock for classId 0, and Scrolling with a PagedScope builder for any other
 * classId. It passes updateChangedFlags(changed or 1) and ignores the Int argument.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class AboutKtExternalSyntheticLambda6(val changed: Int, val classId: Int, val first: Any) :
  Function2<Any, Any, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any, p1: Any) {
    val composer = p0 as Composer
    p1 as Int
    when (classId) {
      0 -> DocBlock(first as Doc.Block, composer, updateChangedFlags(changed or 1))
      else -> Scrolling(first as PagedScope.() -> Unit, composer, updateChangedFlags(changed or 1))
    }
  }
}
