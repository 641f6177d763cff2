/*
 * Turns key actions into system effects through Android services obtained from the KeyService. A
 * callback registered at construction keeps torchOn in step with the flash camera. The panel's
 * fallback toggles the torch from that state. The front lambda supplies the foreground package
 * name to players and volume, and it returns an empty string until it is replaced.
 */
package app.tormerel

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.graphics.Path
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent

/** Carries out key actions: brightness steps, media keys, swipes, volume, the torch and the rest. */
internal class Actions(
  val service: KeyService,
  val mappings: Mappings,
  val asks: AppAsks,
) {
  var front: () -> String = { "" }
  private val audio = service.getSystemService(AudioManager::class.java)
  private val vibrator = service.getSystemService(Vibrator::class.java)
  val players = PlayerLink(service, { front() }) { audio.isMusicActive }
  private val refresh = Refresh(service)
  val panel = ControlPanel(service, fallback = {
      torchId?.let { cameras.setTorchMode(it, !torchOn) }
    }, main = Handler(Looper.getMainLooper()), failed = {})
  private val cameras = service.getSystemService(CameraManager::class.java)
  private val torchId = try {
      // The first camera reporting a flash is used. If no camera has one, or the lookup throws,
      // torchId stays null and the fallback does nothing.
      cameras.cameraIdList.firstOrNull { cameras.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true }
    } catch (error: Throwable) {
      null
    }
  private var torchOn = false
  private val torchWatch = object : CameraManager.TorchCallback() {
      override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        if (cameraId == torchId) torchOn = enabled
      }
    }

  init {
    cameras.registerTorchCallback(torchWatch, Handler(Looper.getMainLooper()))
  }

  /** Unregisters the torch callback when the service is destroyed. */
  fun close() = cameras.unregisterTorchCallback(torchWatch)

  /** Carries [action] out, one branch an action; None does nothing. */
  fun run(action: Action) {
    when (action) {
      is Action.Flashlight -> panel.toggle(action.light)
      Action.Screenshot -> service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT)
      Action.Lock -> service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
      Action.Camera -> start(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
      // Switches between ringing and vibrating, with a buzz when the phone is to vibrate.
      Action.RingVibrate -> if (audio.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
      } else {
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        vibrator.vibrate(VibrationEffect.createOneShot(120, VibrationEffect.DEFAULT_AMPLITUDE))
      }
      Action.Wifi -> start(Intent(Settings.Panel.ACTION_WIFI))
      Action.Bluetooth -> start(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
      // Without the phone permission the number is only dialled, for the user to call.
      is Action.Call -> start(Intent(if (panel.granted(Need.Phone)) Intent.ACTION_CALL else Intent.ACTION_DIAL, Uri.fromParts("tel", action.number, null)))
      Action.BrightnessDown -> brightness(false)
      Action.BrightnessUp -> brightness(true)
      Action.PageNext -> swipe(0.9f, 0.1f)
      Action.PagePrevious -> swipe(0.1f, 0.9f)
      Action.PlayPause -> media(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
      Action.Next -> media(KeyEvent.KEYCODE_MEDIA_NEXT)
      Action.Previous -> media(KeyEvent.KEYCODE_MEDIA_PREVIOUS)
      Action.RefreshScreen -> refresh.run()
      is Action.OpenApp -> service.packageManager.getLaunchIntentForPackage(action.pkg)?.let(::start)
      is Action.Player -> players.send(action)
      Action.None, ScreenLight -> Unit
    }
  }

  // Starts an activity from the service; one that is not there is skipped.
  private fun start(intent: Intent) {
    runCatching { service.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
  }

  fun brightness(brighter: Boolean) {
    // The method returns silently without the write-settings permission.
    if (!Settings.System.canWrite(service)) return
    val resolver = service.contentResolver
    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
    val current = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128)
    // Example: from 100, brighter goes to 112 and dimmer goes to 64. From 255 brighter, or from 1
    // dimmer, the target equals current and the method returns. maxOf(current, 1) makes a reading
    // of 0 step up to 64.
    val target = if (brighter) BRIGHTNESS.firstOrNull { it > maxOf(current, 1) } ?: BRIGHTNESS.last()
      else BRIGHTNESS.lastOrNull { it < current } ?: BRIGHTNESS.first()
    if (target == current) return
    // Stepping to or from the lowest level goes through the brightness panel before writing.
    val store: () -> Unit = {
      if (target == BRIGHT_MIN) Settings.System.putInt(resolver, "STORED_SCREEN_BRIGHTNESS", current)
      else if (current == BRIGHT_MIN) Settings.System.putInt(resolver, "STORED_SCREEN_BRIGHTNESS", -1)
      Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, target)
    }
    // Entering or leaving level 1 runs store through panel.open with the brightness button id.
    // Every other step writes directly.
    if (target == BRIGHT_MIN || current == BRIGHT_MIN) panel.open(listOf("com.android.systemui:id/brightnessButton"), store)
    else store()
  }

  fun media(code: Int) {
    val now = SystemClock.uptimeMillis()
    // Down and up share one timestamp and a repeat count of 0, so the pair acts as a single press.
    audio.dispatchMediaKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
    audio.dispatchMediaKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
  }

  fun swipe(from: Float, to: Float) {
    val m = service.resources.displayMetrics
    val path = Path().apply {
        // The stroke is horizontal at mid-height and lasts 200ms. Example: from 0.9 to 0.1 on a
        // 1080px-wide screen runs from x = 972 to x = 108.
        moveTo(m.widthPixels * from, m.heightPixels * 0.5f)
        lineTo(m.widthPixels * to, m.heightPixels * 0.5f)
      }
    service.dispatchGesture(GestureDescription.Builder()
      .addStroke(GestureDescription.StrokeDescription(path, 0, 200)).build(), null, null)
  }

  /** `media` in the front app's `app.tormerel.volume` metadata forces the music stream;
   * otherwise the suggested stream is adjusted. */
  fun volume(direction: Int) {
    val media = asks.meta(front())?.getString("app.tormerel.volume") == "media"
    val stream = if (media) AudioManager.STREAM_MUSIC else AudioManager.USE_DEFAULT_STREAM_TYPE
    audio.adjustSuggestedStreamVolume(direction, stream, AudioManager.FLAG_SHOW_UI)
  }

  companion object {
    /**
     * The levels must stay ascending, because the firstOrNull and lastOrNull searches in
     * brightness depend on that order. BRIGHT_MIN matches the first entry.
     */
    @JvmField val BRIGHTNESS = intArrayOf(1, 64, 112, 160, 208, 255)
    private const val BRIGHT_MIN = 1
  }
}
