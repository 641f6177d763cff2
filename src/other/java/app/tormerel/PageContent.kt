/*
 * Redraws one of four page composables using the arguments it was built with, so a single page can
 * be recomposed on its own. Kinds 0, 1 and 2 pick WhereAppPage, AppsPage and PressPage, which take
 * the same argument types. Any other kind picks Pictured, which takes different types. The four
 * slots are untyped, so each branch casts them back.
 */
package app.tormerel

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

/** Restart lambda for one of the draft pages or [Pictured], chosen by [kind]. */
private class PageContent(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val changed: Int,
    private val kind: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, force: Int) {
        // The casts hold only if the creator stored arguments matching its kind. For example, kind
        // 1 needs a State, a Draft, a no-argument callback and a one-argument callback, in that
        // order. A mismatch throws ClassCastException here.
        when (this.kind) {
            // Every branch passes the stored changed flags with the lowest bit set, so the flags
            // are built the same way whichever page is drawn.
            0 -> WhereAppPage(
                first as State,
                second as Draft,
                third as () -> Unit,
                fourth as (Any) -> Unit,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 0b1),
            )
            1 -> AppsPage(
                first as State,
                second as Draft,
                third as () -> Unit,
                fourth as (Any) -> Unit,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 0b1),
            )
            2 -> PressPage(
                first as State,
                second as Draft,
                third as () -> Unit,
                fourth as (Any) -> Unit,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 0b1),
            )
            else -> Pictured(
                first as Input,
                second as Gesture,
                third as String,
                fourth as String,
                composer,
                AnchoredGroupPath.updateChangedFlags(changed or 0b1),
            )
        }
    }
}
