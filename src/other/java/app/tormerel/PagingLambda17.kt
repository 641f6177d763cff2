/*
 * Restart lambdas for composables. Each class keeps the arguments a composable was called with
 * plus its `changed` mask. When the Compose runtime invokes it with a composer, it calls that same
 * composable again with the kept arguments. All six classes build their flags the same way:
 * `changed or 1` sets bit 0 of the mask, and `updateChangedFlags` adjusts the result before it is
 * passed. The runtime's own `force` argument is ignored.
 */
package app.tormerel

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposes [Bar] with the same arguments. */
private class PagingLambda17(
  private val back: () -> Unit,
  private val forward: () -> Unit,
  private val place: () -> BarPlace?,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, force: Int) {
    // For example, a kept `changed` of 0b0110 becomes 0b0111 before `updateChangedFlags` adjusts
    // it. The other arguments are passed unchanged, in the order `Bar` declares them.
    Bar(back, forward, place, composer, updateChangedFlags(changed or 1))
  }
}

/** Recomposes [WelcomePage] with the same arguments. */
private class WelcomePageLambda(
  private val state: State,
  private val onDone: () -> Unit,
  private val onSelect: (Any?) -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  /**
   * Same pattern as the bar, with the state and the two callbacks `WelcomePage` was given.
   */
  override fun invoke(composer: Composer, force: Int) {
    WelcomePage(state, onDone, onSelect, composer, updateChangedFlags(changed or 1))
  }
}

/** Recomposes [LeftAlonePage] with the same arguments. */
private class LeftAlonePageLambda(
  private val state: State,
  private val onBack: () -> Unit,
  private val onPick: (Any?, Any?) -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  /**
   * `onPick` takes two untyped values; they are forwarded untouched.
   */
  override fun invoke(composer: Composer, force: Int) {
    LeftAlonePage(state, onBack, onPick, composer, updateChangedFlags(changed or 1))
  }
}

/** Recomposes [HomePage] with the same arguments. */
private class HomePageLambda(
  private val state: State,
  private val onOpen: (Any?) -> Unit,
  private val onEdit: (Any?) -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  /**
   * The state and both callbacks are the ones captured when `HomePage` was first called.
   */
  override fun invoke(composer: Composer, force: Int) {
    HomePage(state, onOpen, onEdit, composer, updateChangedFlags(changed or 1))
  }
}

/** Recomposes [Sheet] with the same arguments. */
private class SheetLambda(
  private val title: String,
  private val onDismiss: () -> Unit,
  private val content: @Composable () -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  /**
   * The `content` slot is kept as the same instance, so the sheet body is not rebuilt by this
   * lambda.
   */
  override fun invoke(composer: Composer, force: Int) {
    Sheet(title, onDismiss, content, composer, updateChangedFlags(changed or 1))
  }
}

/** Recomposes [ThemeMMD] with the same arguments. */
private class ThemeLambda(
  private val colorScheme: ColorScheme,
  private val typography: Typography,
  private val content: @Composable () -> Unit,
  private val changed: Int,
) : (Composer, Int) -> Unit {
  /**
   * Both the color scheme and the typography are reused as captured, so a restart does not change
   * the theme.
   */
  override fun invoke(composer: Composer, force: Int) {
    ThemeMMD(colorScheme, typography, content, composer, updateChangedFlags(changed or 1))
  }
}
