/*
 * The accessibility service that gives the buttons their extra jobs. It follows the app in front
 * from window-state events, and filters the key events of the volume keys and the headset key:
 * keys of apps left alone, of apps that ask to keep them and of inputs with nothing bound pass
 * through untouched; all others go to Presses, which turns them into gestures. A gesture's action
 * is looked up in the front app's layer, then, while audio plays, in the playing layer, then
 * everywhere, and Actions carries it out.
 */
package app.tormerel

import android.accessibilityservice.AccessibilityService
import android.media.AudioManager
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent

class KeyService : AccessibilityService() {
    // The package in front, or empty before the first window-state event.
    var front = ""
    private lateinit var mappings: Mappings
    private lateinit var asks: AppAsks
    internal lateinit var actions: Actions
    private lateinit var presses: Presses

    override fun onCreate() {
        super.onCreate()
        mappings = Mappings(this)
        asks = AppAsks(this)
        actions = Actions(this, mappings, asks)
        actions.front = { front }
        val audio = getSystemService(AudioManager::class.java)
        presses = Presses(Timer(), { input, gesture ->
            mappings.get(Layer.App(front), input, gesture)
                ?: (if (audio.isMusicActive) mappings.get(Layer.Playing, input, gesture) else null)
                ?: mappings.get(Layer.Everywhere, input, gesture)
                ?: Action.None
        }, { actions.run(it) }) { key ->
            when (key) {
                Input.VolumeUp -> actions.volume(AudioManager.ADJUST_RAISE)
                Input.VolumeDown -> actions.volume(AudioManager.ADJUST_LOWER)
                Input.Headset -> actions.media(KeyEvent.KEYCODE_HEADSETHOOK)
            }
        }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) event.packageName?.let { front = it.toString() }
    }

    override fun onInterrupt() = Unit

    override fun onDestroy() {
        actions.close()
        super.onDestroy()
    }

    // Protected in AccessibilityService; public so that callers in the same process can feed it.
    public override fun onKeyEvent(event: KeyEvent): Boolean {
        val key = Input.all.filterIsInstance<Input.Key>().find { it.keyCode == event.keyCode } ?: return false
        if (front in mappings.leftAlone || asks.keepsKeys(front)) return false
        // A volume key is needed for the chord too.
        if (!presses.bound(key) && !(Presses.isVolume(key) && presses.bound(Input.BothVolume))) return false
        when (event.action) {
            // Repeats the system sends while a key stays down are swallowed; Presses times holds.
            KeyEvent.ACTION_DOWN -> if (event.repeatCount == 0) presses.keyDown(key)
            KeyEvent.ACTION_UP -> presses.keyUp(key)
        }
        return true
    }
}
