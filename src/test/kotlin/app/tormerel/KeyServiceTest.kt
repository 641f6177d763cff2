/*
 * Starts KeyService through Robolectric and feeds it raw key events. The test checks which
 * gestures it recognises from the down and up timing, which action each gesture runs and when a
 * key keeps its own job. Rules are written through a fresh Mappings before or after start. Time
 * passes only through idle, so press and the hold tests control exactly when the service's timers
 * fire. Volume steps are recorded by the Audio shadow, global actions and media keys by
 * Robolectric's own shadows.
 */
package app.tormerel

import android.accessibilityservice.AccessibilityService
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The key jobs: KeyService started as the system would, key events sent to onKeyEvent. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KeyServiceTest.Audio::class])
class KeyServiceTest {
    /** The phone's audio, remembering the volume steps the app asks for. */
    @Implements(AudioManager::class)
    class Audio : ShadowAudioManager() {
        /**
         * Replaces the platform call so each volume step the service asks for is kept as its
         * direction.
         */
        @Implementation
        fun adjustSuggestedStreamVolume(direction: Int, suggestedStreamType: Int, flags: Int) {
            steps += direction
        }

        companion object {
            /**
             * Kept in a companion, so it is shared by every shadow instance and outlives a test;
             * reset clears it before each one.
             */
            val steps = mutableListOf<Int>()
        }
    }

    /**
     * A new Mappings on each access, so every read and write goes to the stored preferences. Rules
     * written after start still apply, as several tests below rely on.
     */
    private val mappings get() = Mappings(Phone.context)
    private lateinit var service: KeyService

    @Before
    fun reset() {
        Audio.steps.clear()
    }

    private fun start() {
        service = Robolectric.setupService(KeyService::class.java)
    }

    private fun map(input: Input, gesture: Gesture, action: Action?, layer: Layer = Layer.Everywhere) =
        mappings.set(Slot(layer, input, gesture), action)

    /**
     * onKeyEvent's result is whether the service consumed the key; false means the key passes
     * through.
     */
    private fun down(input: Input.Key) = service.onKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, input.keyCode))

    private fun up(input: Input.Key) = service.onKeyEvent(KeyEvent(KeyEvent.ACTION_UP, input.keyCode))

    /**
     * The platform long-press timeout in ms, the time after which a held key counts as a hold.
     */
    private val hold = ViewConfiguration.getLongPressTimeout().toLong()

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    // Presses the key [times] quickly, then waits until the gesture is over.
    private fun press(input: Input.Key, times: Int = 1) {
        // Each tap is down, 50 ms, up, 50 ms, so three taps take 300 ms; the final 1000 ms lets
        // the wait for further taps run out.
        repeat(times) {
            down(input)
            idle(50)
            up(input)
            idle(50)
        }
        idle(1000)
    }

    private fun inFront(pkg: String) = service.onAccessibilityEvent(
        AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg },
    )

    // The media keys sent, one a press.
    private fun mediaKeys() = shadowOf(service.getSystemService(AudioManager::class.java)).dispatchedMediaKeyEvents
        .filter { it.action == KeyEvent.ACTION_DOWN }.map { it.keyCode }

    private val globalActions get() = shadowOf(service).globalActionsPerformed

    @Test
    fun doublePressOfVolumeUpOpensTheAppMappedToIt() {
        Phone.install("com.calralin.notes", "Notes")
        map(Input.VolumeUp, Gesture.Double, Action.OpenApp("com.calralin.notes"))
        start()
        press(Input.VolumeUp, 2)
        assertEquals("com.calralin.notes", Phone.nextStarted()?.component?.packageName)
        assertEquals(emptyList<Int>(), Audio.steps)
    }

    @Test
    fun aSinglePressKeepsItsVolumeJobAndUnmappedTapsSendOneStepEach() {
        start()
        // Unmapped keys keep their volume job: one step for each single press.
        press(Input.VolumeUp)
        press(Input.VolumeDown)
        assertEquals(listOf(AudioManager.ADJUST_RAISE, AudioManager.ADJUST_LOWER), Audio.steps)
        press(Input.VolumeUp, 3)
        // Three quick taps on an unmapped key give three steps, so the two from before make 5.
        assertEquals(5, Audio.steps.size)
        // Another key ends the wait at once: volume up keeps its single step, volume down gets its double.
        map(Input.VolumeDown, Gesture.Double, Action.Lock)
        // No idle after the up, so volume up is still waiting for more taps when volume down
        // comes.
        down(Input.VolumeUp)
        up(Input.VolumeUp)
        press(Input.VolumeDown, 2)
        assertEquals(AudioManager.ADJUST_RAISE, Audio.steps.last())
        // Only one step is added, for volume up; volume down's double ran Lock and sent no step.
        assertEquals(6, Audio.steps.size)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), globalActions)
    }

    @Test
    fun aHoldRunsItsActionOnceARepeatingOneWhileHeldAndNoneRepeatsTheVolume() {
        map(Input.VolumeDown, Gesture.Hold, Action.Screenshot)
        start()
        down(Input.VolumeDown)
        // Held for 3000 ms, well past the long-press timeout, yet the screenshot runs once.
        idle(3000)
        up(Input.VolumeDown)
        idle(1000)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT), globalActions)
        // Brightness repeats every 400 ms while held.
        Settings.System.putInt(Phone.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 100)
        map(Input.VolumeUp, Gesture.Hold, Action.BrightnessUp)
        down(Input.VolumeUp)
        // Brightness runs at the hold time and again 400 ms later, 10 ms before the up: two steps,
        // taking 100 to 112 and then to 160.
        idle(hold + 400 + 10)
        up(Input.VolumeUp)
        idle(1000)
        assertEquals(160, Settings.System.getInt(Phone.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        // Without a hold action, volume up steps the volume every 150 ms while held.
        map(Input.VolumeUp, Gesture.Hold, null)
        map(Input.VolumeUp, Gesture.Double, Action.Lock)
        down(Input.VolumeUp)
        // Steps fall at the hold time and then 150, 300 and 450 ms later, four in all, before the
        // up at 460 ms. The holds above sent no steps, so the list holds exactly these four.
        idle(hold + 150 * 3 + 10)
        up(Input.VolumeUp)
        idle(1000)
        assertEquals(List(4) { AudioManager.ADJUST_RAISE }, Audio.steps)
    }

    @Test
    fun bothVolumeKeysTogetherArePressedOrHeld() {
        map(Input.BothVolume, Gesture.Press, Action.Screenshot)
        map(Input.BothVolume, Gesture.Hold, Action.Lock)
        start()
        // Both keys go down and up with no idle between them, which counts as a press of both
        // together.
        down(Input.VolumeUp)
        down(Input.VolumeDown)
        up(Input.VolumeUp)
        up(Input.VolumeDown)
        idle(1000)
        // The keys go down in the other order and stay held for 1000 ms, which counts as a hold of
        // both.
        down(Input.VolumeDown)
        down(Input.VolumeUp)
        idle(1000)
        up(Input.VolumeDown)
        up(Input.VolumeUp)
        idle(1000)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), globalActions)
        // Neither combination stepped the volume, though each key alone would have.
        assertEquals(emptyList<Int>(), Audio.steps)
    }

    @Test
    fun theHeadsetKeyRunsItsGesturesAndKeepsItsMediaJob() {
        start()
        // Nothing on the headset key: it passes through untouched.
        assertFalse(down(Input.Headset))
        map(Input.Headset, Gesture.Triple, Action.Next)
        // Three taps run the triple action; the single press after it has no rule and is sent on
        // as the headset key.
        press(Input.Headset, 3)
        press(Input.Headset)
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_HEADSETHOOK), mediaKeys())
    }

    @Test
    fun theFrontAppsLayerWinsOverPlayingWhichWinsOverEverywhere() {
        map(Input.VolumeUp, Gesture.Double, Action.Screenshot)
        map(Input.VolumeUp, Gesture.Double, Action.Lock, Layer.App("org.example.reader"))
        map(Input.VolumeUp, Gesture.Double, Action.PageNext, Layer.Playing)
        start()
        inFront("org.example.reader")
        // Music playing and the app in front both have rules, and the app's rule is expected.
        shadowOf(service.getSystemService(AudioManager::class.java)).setIsMusicActive(true)
        press(Input.VolumeUp, 2)
        inFront("org.example.atlas")
        // Another app is in front while music plays, so the Playing rule, a page swipe, runs.
        press(Input.VolumeUp, 2)
        shadowOf(service.getSystemService(AudioManager::class.java)).setIsMusicActive(false)
        // No music and no app rule, so the Everywhere rule runs.
        press(Input.VolumeUp, 2)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN, AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT), globalActions)
        // Only the middle press dispatched a gesture.
        assertEquals(1, shadowOf(service).gesturesDispatched.size)
    }

    @Test
    fun keysPassThroughInAppsLeftAloneOrAskingForThem() {
        // This app asks for the keys in its manifest meta-data.
        Phone.install("org.example.reader", "Reader", Bundle().apply { putString("app.tormerel.keys", "app") })
        start()
        inFront("com.calralin.camera")
        // False means the down is not consumed and goes to the app.
        assertFalse(down(Input.VolumeUp))
        inFront("org.example.reader")
        assertFalse(down(Input.VolumeUp))
        inFront("org.example.atlas")
        // An app with no such request and not left alone has its key taken by the service.
        assertTrue(down(Input.VolumeUp))
        mappings.leaveAlone("org.example.atlas", true)
        // Leaving the app alone takes effect in the middle of a press: the up of the key taken
        // above passes through.
        assertFalse(up(Input.VolumeUp))
    }
}
