/*
 * Implements a one-argument function whose behaviour is chosen by classId, with first and second
 * holding the values each branch casts to its own types. The branches fill paged screens with
 * keyed items, write an edited draft back through App$update, store preferences, attach paging
 * actions for accessibility, send media-session commands, and draw a shape outline. Branch 14
 * builds an outline and creates a branch-15 instance that draws it on each frame, so both branches
 * must agree that first is the outline and second the color. No branch checks its casts, so
 * pairing a classId with the wrong captured types throws ClassCastException when invoked.
 */
package app.tormerel

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.text.`TextLinkScope$StyleAnnotation$1$1$invoke$$inlined$onDispose$1`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.`Recomposer$effectJob$1$1`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import com.calralin.mmd.`ThemeMMDKt$ThemeMMD$1`

/**
 * classId selects the branch in invoke. first and second carry whatever that branch needs, and the
 * order matters: for example, branch 1 needs a Page.Apps first and the page-stack state second.
 */
class AboutKtExternalSyntheticLambda0(
    val classId: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds a branch-12 instance with the player action as first and the player app as second, so
     * invoke can name both the command and the app in its log message.
     */
    constructor(link: PlayerLink, player: Action.Player, app: PlayerApp) : this(12, player, app)

    /**
     * Each branch builds a local lambda and calls it at once with p1, returning its result. Most
     * return Unit, but branch 11 returns the object it constructs and branch 14 returns what
     * onDrawWithContent gives back.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                // Fills the About pages with three items keyed "why", "code" and "open". Only the
                // "open" item needs runtime values, the Context and the MutableState, so the other
                // two reuse fixed content.
                val logic: Function1<Any?, Any?> = { value ->
                    val scope = value as PagedScope
                    scope.item("why", content = `ComposableSingletons$AboutKt`.lambda_1)
                    scope.item("code", content = `ComposableSingletons$AboutKt`.lambda_2)
                    val open = `PagedScope$items$1`(1, first as Context, second as MutableState<*>)
                    scope.item("open", content = ComposableLambdaImpl(451135939, open, true))
                    Unit
                }
                logic.invoke(p1)
            }
            1 -> {
                // Receives the chosen package name and copies the Apps page draft with an OpenApp
                // action. It then passes that copy to App$update along with the page-stack state,
                // so the draft itself is never mutated.
                val logic: Function1<Any?, Any?> = { value ->
                    val value = value as String
                    val draft = (first as Page.Apps).draft
                    MainActivityKt.`App$update`(second as MutableState<List<Page>>, draft.copy(action = Action.OpenApp(value)))
                    Unit
                }
                logic.invoke(p1)
            }
            2 -> {
                // Same pattern as branch 1, but the chosen number string becomes a Call action on
                // the Call page draft.
                val logic: Function1<Any?, Any?> = { value ->
                    val value = value as String
                    val draft = (first as Page.Call).draft
                    MainActivityKt.`App$update`(second as MutableState<List<Page>>, draft.copy(action = Action.Call(value)))
                    Unit
                }
                logic.invoke(p1)
            }
            3 -> {
                // Builds the home page in a fixed order: static items, one item showing the first
                // string, a row that uses the callback, one row per Document, then closing items.
                // The same callback from second is shared by every row that takes one.
                val logic: Function1<Any?, Any?> = { value ->
                    val scope = value as PagedScope
                    scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_14)
                    scope.item(content = ComposableLambdaImpl(174086311, `ThemeMMDKt$ThemeMMD$1`(2, first as String), true))
                    scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_15)
                    scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_16)
                    scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_17)
                    val function = second as Function1<Any?, Unit>
                    scope.item(content = ComposableLambdaImpl(-1322973781, `MainActivityKt$HomePage$2$1$1`(1, function), true))
                    val iterator = Document.entries.iterator()
                    while (iterator.hasNext()) {
                        // Rows follow Document.entries order. Keys come from enum names, which are
                        // unique, so no two rows share a key.
                        val doc = iterator.next()
                        val page = doc.name
                        scope.item(page, content = ComposableLambdaImpl(-2119623726, `PagedScope$items$1`(2, doc, function), true))
                    }
                    scope.item(content = ComposableLambdaImpl(1523986668, `MainActivityKt$HomePage$2$1$1`(2, function), true))
                    scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_18)
                    Unit
                }
                logic.invoke(p1)
            }
            4 -> {
                // A single info lambda captures the current Light and the change callback and is
                // shared by every row. Each row only adds its own entry, so all rows compare
                // against the same current value.
                val logic: Function1<Any?, Any?> = { value ->
                    val scope = value as PagedScope
                    scope.item(content = `ComposableSingletons$MainActivityKt`.lambda_11)
                    val light = Light.entries
                    val info = ComposableLambdaImpl(
                        -1593404970,
                        `MainActivityKt$EditPage$1$3`(2, first as Light, second as Function1<Any?, Unit>),
                        true
                    )
                    // One row per light mode, keyed by its name
                    for (entry in light) {
                        val key = entry.name
                        // Wraps the shared info lambda with this entry; the key is the entry's
                        // name.
                        scope.item(key, content = ComposableLambdaImpl(-1286048868, `PagedScope$items$1`(0, info, entry), true))
                    }
                    Unit
                }
                logic.invoke(p1)
            }
            5 -> {
                // Stores the welcomed flag before replacing the page stack. For example, true
                // gives [Home, Setup] and false gives [Home]; any pages already on the stack are
                // dropped.
                val logic: Function1<Any?, Any?> = { value ->
                    val showSetup = value as Boolean
                    (first as Mappings).prefs.edit().putBoolean("welcomed", true).apply()
                    (second as MutableState<List<Page>>).value = if (showSetup) listOf(Page.Home, Page.Setup) else listOf(Page.Home)
                    Unit
                }
                logic.invoke(p1)
            }
            6 -> {
                // Writes the vibrate preference with apply, which updates the in-memory value at
                // once and saves to disk in the background. It then calls App$changed with the
                // shared int state.
                val logic: Function1<Any?, Any?> = { value ->
                    val value = value as Boolean
                    (first as Mappings).prefs.edit().putBoolean("vibrate", value).apply()
                    MainActivityKt.`App$changed`(second as ParcelableSnapshotMutableIntState)
                    Unit
                }
                logic.invoke(p1)
            }
            7 -> {
                // Unlike the other draft edits, this one replaces the layer with Layer.App for the
                // chosen package and leaves the action unchanged.
                val logic: Function1<Any?, Any?> = { value ->
                    val value = value as String
                    val draft = (first as Page.WhereApp).draft
                    MainActivityKt.`App$update`(second as MutableState<List<Page>>, draft.copy(layer = Layer.App(value)))
                    Unit
                }
                logic.invoke(p1)
            }
            8 -> {
                // Copies the Light page draft with a Flashlight action for the chosen mode.
                val logic: Function1<Any?, Any?> = { value ->
                    val value = value as Light
                    val draft = (first as Page.Light).draft
                    MainActivityKt.`App$update`(second as MutableState<List<Page>>, draft.copy(action = Action.Flashlight(value)))
                    Unit
                }
                logic.invoke(p1)
            }
            9 -> {
                // A toggle for one app: passes the app's package and the new checked state to the
                // (package, enabled) callback held in first.
                val logic: Function1<Any?, Any?> = { value ->
                    val enabled = value as Boolean
                    val pkg = (second as App).pkg
                    (first as Function2<String, Boolean, Unit>).invoke(pkg, enabled)
                    Unit
                }
                logic.invoke(p1)
            }
            10 -> {
                // Gives screen readers "Previous page" and "Next page" actions bound to first and
                // second. Assigning CustomActions replaces any custom actions already set in this
                // configuration.
                val logic: Function1<Any?, Any?> = { value ->
                    val value = value as SemanticsConfiguration
                    val customAccessibilityAction = listOf(
                        CustomAccessibilityAction("Previous page", `PagingKt$$ExternalSyntheticLambda14`(first as Function0<Unit>, 2)),
                        CustomAccessibilityAction("Next page", `PagingKt$$ExternalSyntheticLambda14`(second as Function0<Unit>, 3))
                    )
                    value[SemanticsActions.CustomActions] = customAccessibilityAction
                    Unit
                }
                logic.invoke(p1)
            }
            11 -> {
                // Ignores its argument and returns an object built from the map in first and the
                // row in second. Callers receive that object rather than Unit.
                val logic: Function1<Any?, Any?> = { _ ->
                    `TextLinkScope$StyleAnnotation$1$1$invoke$$inlined$onDispose$1`(5, first as HashMap<*, *>, second as PagedScope.Row)
                }
                logic.invoke(p1)
            }
            12 -> {
                // Sends a custom session command whose name is the prefix "app.tormerel." plus
                // the player command. For example, a command of "pause" sends
                // "app.tormerel.pause" with empty extras.
                val logic: Function1<Any?, Any?> = { value ->
                    val controller = value as MediaController?
                    val player = first as Action.Player
                    val result = runCatching {
                        // With a null controller nothing is sent and nothing is logged. Any
                        // exception from sending is caught and logged as a warning with the app's
                        // name, so it never reaches the caller.
                        controller?.let {
                            val command = SessionCommand("app.tormerel.${player.command}", Bundle.EMPTY)
                            it.sendCustomCommand(command, Bundle.EMPTY)
                        }
                    }
                    result.exceptionOrNull()?.let { e ->
                        Log.w("TormeRel", "Couldn't send ${player.command} to ${(second as PlayerApp).name}", e)
                    }
                    Unit
                }
                logic.invoke(p1)
            }
            13 -> {
                // Saves the app's package under "last" only when the controller is non-null and
                // getPlayingNow reports it playing. A null or idle controller leaves the stored
                // value unchanged.
                val logic: Function1<Any?, Any?> = { value ->
                    val controller = value as MediaController?
                    controller?.let {
                        val link = first as PlayerLink
                        // Remember the player that is currently playing
                        if (link.getPlayingNow(controller)) {
                            link.prefs.edit().putString("last", (second as PlayerApp).pkg).apply()
                        }
                    }
                    Unit
                }
                logic.invoke(p1)
            }
            14 -> {
                // Builds the outline once from the cached size and layout direction, with the
                // scope also serving as density. The color is read through ColorProducer at draw
                // time, so a color change needs no new outline.
                val logic: Function1<Any?, Any?> = { value ->
                    val scope = value as CacheDrawScope
                    val outline = (first as Shape).createOutline(scope.size, scope.layoutDirection, scope)
                    val lambda = AboutKtExternalSyntheticLambda0(15, outline, second as ColorProducer)
                    scope.onDrawWithContent(`Recomposer$effectJob$1$1`(21, lambda))
                }
                logic.invoke(p1)
            }
            else -> {
                // Handles classId 15 and any other unlisted id by filling the captured Outline
                // with the color produced at this moment.
                val logic: Function1<Any?, Any?> = { value ->
                    val scope = value as DrawScope
                    val color = (second as ColorProducer).invoke()
                    scope.drawOutline(first as Outline, color)
                    Unit
                }
                logic.invoke(p1)
            }
        }
    }
}
