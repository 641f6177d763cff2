package app.tormerel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.media3.session.MediaController
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken

/**
 * Sends the player commands to a player app, through a media3 MediaController connected to the
 * app's session. A command goes to the player app in front, else, while audio plays, to the one
 * that is playing, else to the last one seen playing, kept under "last".
 */
class PlayerLink(
    private val service: Context,
    private val front: () -> String,
    private val playing: () -> Boolean,
) {
    val prefs: SharedPreferences = service.getSharedPreferences("players", Context.MODE_PRIVATE)
    private val main = ContextCompat.getMainExecutor(service)

    fun send(player: Action.Player) {
        val app = PlayerApp.of(front())
        when {
            app != null -> connect(app) { send(player, app, it) }
            playing() -> seek(player, PlayerApp.entries.toList())
            else -> last(player)
        }
    }

    // Asks the players in turn whether they play; the first that does gets the command and becomes
    // the last one. With none playing, the last one gets it.
    private fun seek(player: Action.Player, apps: List<PlayerApp>) {
        val app = apps.firstOrNull() ?: return last(player)
        connect(app) { controller ->
            if (controller != null && getPlayingNow(controller)) {
                // Remember the player that is currently playing
                prefs.edit().putString("last", app.pkg).apply()
                send(player, app, controller)
            } else {
                seek(player, apps.drop(1))
            }
        }
    }

    private fun last(player: Action.Player) {
        val app = PlayerApp.of(prefs.getString("last", null)) ?: return
        connect(app) { send(player, app, it) }
    }

    fun getPlayingNow(controller: MediaController) = controller.isPlaying

    // Sends "app.tormerel." plus the command, with empty extras. With a null controller nothing is
    // sent; a failure is logged with the app's name and goes no further.
    private fun send(player: Action.Player, app: PlayerApp, controller: MediaController?) {
        runCatching {
            controller?.sendCustomCommand(SessionCommand("app.tormerel.${player.command}", Bundle.EMPTY), Bundle.EMPTY)
        }.exceptionOrNull()?.let { Log.w("TormeRel", "Couldn't send ${player.command} to ${app.name}", it) }
    }

    // Connects to the app's session service and hands the controller on, or null when the app has
    // none or it can't be reached; the controller is released afterwards.
    private fun connect(app: PlayerApp, then: (MediaController?) -> Unit) {
        val info = listOf(MediaSessionService.SERVICE_INTERFACE, MediaLibraryService.SERVICE_INTERFACE)
            .firstNotNullOfOrNull { service.packageManager.queryIntentServices(Intent(it).setPackage(app.pkg), 0).firstOrNull() }
            ?.serviceInfo ?: return then(null)
        val future = MediaController.Builder(service, SessionToken(service, ComponentName(info.packageName, info.name))).buildAsync()
        future.addListener({
            val controller = runCatching { future.get() }.getOrNull()
            then(controller)
            controller?.release()
        }, main)
    }
}
