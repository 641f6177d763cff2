/*
 * Recomposes either QrCode (classId 0) or Dotted (any other classId) with the stored modifier. It
 * passes updateChangedFlags(changed or 1) and ignores the Int argument.
 */
package app.tormerel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class AboutKtExternalSyntheticLambda5(val modifier: Modifier, val changed: Int, val classId: Int) :
  Function2<Any, Any, Unit> {
  override fun invoke(p0: Any, p1: Any) {
    val composer = p0 as Composer
    p1 as Int
    when (classId) {
      0 -> QrCode(modifier, composer, updateChangedFlags(changed or 1))
      else -> Dotted(modifier, composer, updateChangedFlags(changed or 1))
    }
  }
}
