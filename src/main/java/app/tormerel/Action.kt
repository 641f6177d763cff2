package app.tormerel

import android.content.Context
import android.content.pm.PackageManager

/** A key's behaviour. [need] is the permission it relies on; [repeats]
 * lets a held press repeat, as for the brightness keys. */
sealed class Action(val code: String, val label: String, val need: Need? = null, val repeats: Boolean = false) {

    /**
     * Only the Both variant has the bare code "flashlight". The others append the light's code
     * after a colon.
     */
    data class Flashlight(val light: Light) : Action(
        if (light == Light.Both) "flashlight" else "flashlight:${light.code}",
        "Flashlight")
    data object Screenshot : Action("screenshot", "Screenshot")
    data object Lock : Action("lock", "Lock screen")
    data object Camera : Action("camera", "Camera")
    data object RingVibrate : Action("ring_vibrate", "Ring or vibrate")
    data object Wifi : Action("wifi", "Wi\u2011Fi")
    data object Bluetooth : Action("bluetooth", "Bluetooth and USB")
    data class Call(val number: String) : Action("call:$number", "Call a number", Need.Phone)
    data object BrightnessDown : Action("brightness_down", "Brightness down", Need.WriteSettings, repeats = true)
    data object BrightnessUp : Action("brightness_up", "Brightness up", Need.WriteSettings, repeats = true)
    data object PageNext : Action("page_next", "Next page")
    data object PagePrevious : Action("page_previous", "Previous page")
    data object PlayPause : Action("playpause", "Play or pause")
    data object Next : Action("next", "Next track")
    data object Previous : Action("previous", "Previous track")
    data object RefreshScreen : Action("refresh", "Refresh screen")

    /** A command for the audio player; its code is the command prefixed with "cc:". */
    sealed class Player(val command: String, label: String) : Action("cc:$command", label)
    data object Resume : Player("play", "Resume listening")
    data object SkipBack : Player("skip_back", "Skip back")
    data object SkipAhead : Player("skip_ahead", "Skip ahead")
    data object NextChapter : Player("next_chapter", "Next chapter")
    data object PreviousChapter : Player("previous_chapter", "Previous chapter")
    data object NextSpeed : Player("speed", "Next speed")
    data object SleepChapter : Player("sleep_chapter", "Sleep after chapter")
    data object Sleep15 : Player("sleep_15", "Sleep in 15 min")
    data object SkipIntro : Player("skip_intro", "Skip intro")
    /** Open an app of the user's choosing. */
    data class OpenApp(val pkg: String) : Action("app:$pkg", "Open app")
    /** No action assigned to the key. */
    data object None : Action("none", "Off")

    /**
     * Each list is built lazily, on first use rather than while Action itself is initialised, so
     * the nested objects it holds are ready by then.
     */
    companion object {
        val FlashlightAny by lazy { Flashlight(Light.Back) }
        val CallAny by lazy { Call("") }
        val AppAny by lazy { OpenApp("") }

        // Sorted by label; sortedBy is stable, so the three Flashlight entries, which share one
        // label, keep the order Back, Front, Both.
        val forButtons: List<Action> by lazy {
            (listOf(
                Flashlight(Light.Back), Flashlight(Light.Front), Flashlight(Light.Both),
                Screenshot, RefreshScreen, Lock, Camera, RingVibrate, AppAny, CallAny, PageNext, PagePrevious,
                PlayPause, Next, Previous, Wifi, Bluetooth, BrightnessDown, BrightnessUp) + Resume + listOf(SkipBack, SkipAhead)).sortedBy { it.label }
        }
        // The chapter commands are added to the button list and the whole list is sorted again, so
        // they fall into alphabetical place.
        val forHeadset: List<Action> by lazy {
            (forButtons + NextChapter + PreviousChapter).sortedBy { it.label }
        }

        /** The player commands offered in the action menu. */
        val players: List<Action> by lazy {
            // Kept in this order, unsorted.
            listOf(
                Resume, SkipBack, SkipAhead, NextChapter, PreviousChapter,
                NextSpeed, SleepChapter, Sleep15, SkipIntro)
        }
        // None is the only entry here that is not a player command.
        val fixed: List<Action> by lazy {
            listOf(
                Resume, SkipBack, SkipAhead, None)
        }
    }
}

/**
 * Whether the phone has what [action] needs: a flash, a camera, a phone line, Wi-Fi or Bluetooth.
 * Every other action is always available.
 */
fun available(context: Context, action: Action): Boolean = when (action) {
    is Action.Flashlight -> PackageManager.FEATURE_CAMERA_FLASH
    Action.Camera -> PackageManager.FEATURE_CAMERA_ANY
    is Action.Call -> PackageManager.FEATURE_TELEPHONY
    Action.Wifi -> PackageManager.FEATURE_WIFI
    Action.Bluetooth -> PackageManager.FEATURE_BLUETOOTH
    else -> null
}.let { it == null || context.packageManager.hasSystemFeature(it) }
