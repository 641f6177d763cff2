package app.tormerel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State as ComposeState

/**
 * Sends the plain press of a held volume key again every 150 ms while the
 * same key stays down.
 */
class VolumeRepeat(
    private val presses: Presses,
    private val key: Input.Key,
) : () -> Unit {
    override fun invoke() {
        // Once another key or no key is down, no further callback is scheduled and the chain ends.
        if (presses.down == key) {
            presses.plain(key)
            // Each run schedules the next one, so holdToken always holds the latest pending
            // callback.
            presses.holdToken = presses.timer.after(150L, VolumeRepeat(presses, key))
        }
    }
}

class OpenCoffeeLink(
    private val context: Context,
    private val message: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // No browser: the code on screen can be scanned instead.
        var text = "No web browser here. Scan the code instead."
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(COFFEE_LINK))
                    // Needed when started from outside an Activity.
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            // Reached only if startActivity did not throw, so a successful start clears the
            // message.
            text = ""
        } catch (e: ActivityNotFoundException) {
        }
        // Written in both cases: empty after a start, the fallback text when no activity could
        // handle the link.
        message.value = text
    }
}

class PassText(
    private val onText: (String) -> Unit,
    private val text: String,
) : () -> Unit {
    override fun invoke() {
        onText(text)
    }
}

class OpenRead(
    private val onPage: (Page) -> Unit,
    private val document: Document,
) : () -> Unit {
    override fun invoke() {
        onPage(Page.Read(document))
    }
}

class PassLight(
    private val onLight: (Light) -> Unit,
    private val light: Light,
) : () -> Unit {
    override fun invoke() {
        onLight(light)
    }
}

class RunIf(
    private val condition: () -> Boolean?,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A null result, for example while ScrollReady is not yet measured, skips the action just
        // like false.
        if (condition() == true) {
            action()
        }
    }
}

// Null until the scroll area has been measured.
class ScrollReady(
    private val scroll: ScrollState,
    private val target: ComposeState<*>,
) : () -> Boolean? {
    override fun invoke(): Boolean? =
        if (scroll.viewportSize <= 0) null else target.value != null
}
