/*
 * Runs each Action through the key service's actions object under Robolectric and checks what it
 * left behind in the shadows: global actions performed, gestures dispatched, activities started,
 * ringer and brightness state, overlay windows, the camera torch, and custom commands received by
 * a media session. The PanelNodes shadow gives AccessibilityNodeInfo a view-id search, so the
 * panel helper can build a fake control-panel window whose buttons the service finds and clicks.
 * Work the service posts for later runs only when a test idles the main looper, and the flashlight
 * path only goes on once a test completes the dispatched swipe's callback by hand.
 */
package app.tormerel

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityNodeInfo
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit

/** The effect of every action, run by the key service's Actions as a press runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ActionsTest.PanelNodes::class])
class ActionsTest {
    /** The control panel's views: found by their ids among a node and its children. */
    @Implements(AccessibilityNodeInfo::class)
    class PanelNodes : ShadowAccessibilityNodeInfo() {
        /**
         * Robolectric injects here the real node this shadow stands behind, so the lookup below
         * can read that node's id and children.
         */
        @RealObject
        lateinit var node: AccessibilityNodeInfo

        /**
         * Lists the node itself when its id matches, then the matches of each child in child
         * order, depth first. A node with no match and no children gives an empty list. Children
         * are shadowed by this same class, so the recursive call goes through this implementation
         * again.
         */
        @Implementation
        fun findAccessibilityNodeInfosByViewId(id: String): List<AccessibilityNodeInfo> =
            listOfNotNull(node.takeIf { it.viewIdResourceName == id }) +
                (0 until node.childCount).flatMap { node.getChild(it).findAccessibilityNodeInfosByViewId(id) }
    }

    /**
     * JUnit makes a new instance for every test, so each test gets its own service, created
     * through its lifecycle by Robolectric.
     */
    private val service = Robolectric.setupService(KeyService::class.java)

    /**
     * Goes through the same entry point a mapped press uses, so no key events are needed.
     */
    private fun run(action: Action) = service.actions.run(action)

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due by then.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun screenshotAndLockAreGlobalActionsAndPagesTurnBySwipes() {
        run(Action.Screenshot)
        run(Action.Lock)
        assertEquals(
            listOf(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN),
            shadowOf(service).globalActionsPerformed,
        )
        run(Action.PageNext)
        run(Action.PagePrevious)
        // Next swipes from right to left, previous from left to right.
        val (next, previous) = shadowOf(service).gesturesDispatched.map {
            // approximate returns the path as triples of fraction, x and y, so index 1 is the
            // first point's x and size minus 2 is the last point's x.
            val points = it.description().getStroke(0).path.approximate(1f)
            points[1] to points[points.size - 2]
        }
        assertTrue(next.first > next.second)
        assertTrue(previous.first < previous.second)
    }

    @Test
    fun actionsThatOpenSomethingStartIt() {
        Phone.install("com.calralin.notes", "Notes")
        run(Action.Camera)
        // Each nextStarted call takes the earliest started intent off the queue, so every check
        // consumes exactly one start.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Phone.nextStarted()?.action)
        run(Action.Wifi)
        assertEquals(Settings.Panel.ACTION_WIFI, Phone.nextStarted()?.action)
        run(Action.Bluetooth)
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, Phone.nextStarted()?.action)
        run(Action.OpenApp("com.calralin.notes"))
        assertEquals("com.calralin.notes", Phone.nextStarted()?.component?.packageName)
        // Without the phone permission the number is dialled; with it, called.
        run(Action.Call("+15550100"))
        val dial = Phone.nextStarted()!!
        // Pairing action with number checks both in one assertion: the number must come back as
        // the data's scheme-specific part.
        assertEquals(Intent.ACTION_DIAL to "+15550100", dial.action to dial.data?.schemeSpecificPart)
        // The permission is granted on the application that the service runs in, and the next Call
        // reads it from there.
        shadowOf(service.application).grantPermissions(Manifest.permission.CALL_PHONE)
        run(Action.Call("+15550100"))
        assertEquals(Intent.ACTION_CALL, Phone.nextStarted()?.action)
    }

    @Test
    fun ringerAndBrightnessStep() {
        val audio = service.getSystemService(AudioManager::class.java)
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        // The ringer toggles between normal and vibrate, so two runs bring it back to where it
        // started.
        run(Action.RingVibrate)
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.ringerMode)
        run(Action.RingVibrate)
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)
        val resolver = service.contentResolver
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100)
        // Exact step results are pinned: up takes 100 to 112, and down then takes 112 to 64.
        run(Action.BrightnessUp)
        assertEquals(112, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        run(Action.BrightnessDown)
        assertEquals(64, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        // The lowest level goes through the control panel; with no panel it is written here.
        shadowOf(service).setCanDispatchGestures(false)
        run(Action.BrightnessDown)
        // The level drops to 1, and the level in force before it, 64, is kept under the stored key
        // so it can be restored.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(64, Settings.System.getInt(resolver, "STORED_SCREEN_BRIGHTNESS"))
    }

    @Test
    fun playerKeysAreMediaKeys() {
        run(Action.PlayPause)
        run(Action.Next)
        run(Action.Previous)
        // Each key is expected as its own down event, so filtering on ACTION_DOWN counts every
        // press once whatever up events follow.
        val keys = shadowOf(service.getSystemService(AudioManager::class.java)).dispatchedMediaKeyEvents
            .filter { it.action == KeyEvent.ACTION_DOWN }.map { it.keyCode }
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS), keys)
    }

    @Test
    fun refreshCoversTheScreenForAMoment() {
        // The window manager's shadow lists every view the service has added and not yet removed.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        run(Action.RefreshScreen)
        // The overlay is added at once, before any idling, as an accessibility overlay window.
        assertEquals(1, windows.views.size)
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, (windows.views[0].layoutParams as WindowManager.LayoutParams).type)
        idle(Refresh.SHOWN_MS)
        // Idling for the shown time is enough for the removal task to have run.
        assertEquals(0, windows.views.size)
    }

    // A window of the control panel holding views with these ids.
    private fun panel(vararg ids: String): AccessibilityWindowInfo {
        // The panel's own node is child 0 and each requested id follows in order, all as direct
        // children of the root, so clicked counts line up with these ids.
        val root = AccessibilityNodeInfo.obtain()
        for (id in listOf("com.android.systemui:id/controlPanel") + ids) {
            shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply { viewIdResourceName = id })
        }
        // setRoot on the shadow is what getRoot later returns to the service and to clicked.
        return AccessibilityWindowInfo.obtain().also { shadowOf(it).setRoot(root) }
    }

    /**
     * One count per child of the root, in child order; a button clicked twice would show 2.
     */
    private fun clicked(window: AccessibilityWindowInfo) = (0 until window.root.childCount).map {
        shadowOf(window.root.getChild(it)).performedActions.count { action -> action == AccessibilityNodeInfo.ACTION_CLICK }
    }

    @Test
    fun flashlightClicksTheControlPanelsButtonsElseTurnsOnTheTorch() {
        // The panel is shut: it is swiped open, its buttons clicked, then it is closed again.
        run(Action.Flashlight(Light.Both))
        // The window is only made visible after the run, because the service looks for the buttons
        // once the opening swipe completes.
        val open = panel("com.android.systemui:id/flashlightWarmButton", "com.android.systemui:id/flashlightColdButton")
        shadowOf(service).setWindows(listOf(open))
        // single fails unless exactly one gesture, the opening swipe, was dispatched; completing
        // it by hand moves the service on to find and click the buttons.
        shadowOf(service).gesturesDispatched.single().callback().onCompleted(null)
        // Light.Both clicks each of the two buttons once and leaves the panel node itself alone.
        assertEquals(listOf(0, 1, 1), clicked(open))
        idle(400)
        // After 400 ms the panel is closed with Back, and no other global action was performed
        // along the way.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).globalActionsPerformed)
        // Without the panel's buttons, the camera's torch goes on.
        shadowOf(service).setWindows(emptyList())
        val cameras = service.getSystemService(CameraManager::class.java)
        // Camera "0" reports an available flash, so the torch can be switched on it.
        shadowOf(cameras).addCamera(
            "0",
            ShadowCameraCharacteristics.newCameraCharacteristics().also {
                shadowOf(it).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            },
        )
        // A second service is set up after the camera is registered and is used for the fallback
        // path.
        val withTorch = Robolectric.setupService(KeyService::class.java)
        withTorch.actions.run(Action.Flashlight(Light.Front))
        shadowOf(withTorch).gesturesDispatched.single().callback().onCompleted(null)
        // The service gets 3000 ms to find no panel buttons and switch to the torch.
        idle(3000)
        assertTrue(shadowOf(cameras).getTorchMode("0"))
    }

    /** The player app's session service: it plays, and takes the app's player commands and keeps them. */
    class PlayerService : MediaSessionService() {
        /**
         * Custom command actions in the order they arrive, read by the last test.
         */
        val received = mutableListOf<String>()
        /**
         * Set in onCreate, which Robolectric's setup runs before onGetSession can be called.
         */
        private lateinit var session: MediaSession

        /**
         * Reports every command available, a one-item playlist, the ready state and
         * play-when-ready, so the session presents itself as playing.
         */
        private inner class Player : SimpleBasePlayer(Looper.getMainLooper()) {
            override fun getState(): State = State.Builder()
                .setAvailableCommands(androidx.media3.common.Player.Commands.Builder().addAllCommands().build())
                .setPlaylist(listOf(MediaItemData.Builder("episode").build()))
                .setPlaybackState(STATE_READY)
                .setPlayWhenReady(true, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .build()
        }

        override fun onCreate() {
            super.onCreate()
            session = MediaSession.Builder(this, Player()).setCallback(object : MediaSession.Callback {
                // Connections are accepted with the default session commands plus one custom
                // command per player action. Only commands in that set are accepted from the
                // controller, so any action missing here would never reach onCustomCommand.
                override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo) =
                    MediaSession.ConnectionResult.AcceptedResultBuilder(session).setAvailableSessionCommands(
                        MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon().apply {
                            // The cast throws if players holds an action that is not an
                            // Action.Player.
                            Action.players.forEach { add(SessionCommand("app.tormerel.${(it as Action.Player).command}", Bundle.EMPTY)) }
                        }.build(),
                    ).build()

                override fun onCustomCommand(
                    session: MediaSession,
                    controller: MediaSession.ControllerInfo,
                    customCommand: SessionCommand,
                    args: Bundle,
                ): ListenableFuture<SessionResult> {
                    // Records the action and answers with an already completed success future, so
                    // the controller never waits.
                    received += customCommand.customAction
                    return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
                }
            }).build()
        }

        /**
         * Every controller is handed the one session built in onCreate.
         */
        override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = session
    }

    @Test
    fun playerCommandsReachTheFrontPlayerElseThePlayingOneElseTheLast() {
        val pkg = PlayerApp.AudioPlayer.pkg
        Phone.install(pkg, "Audio player")
        val component = ComponentName(pkg, "$pkg.PlayerService")
        // Registering the component with the session service filter lets a query for that
        // interface find this package's player.
        shadowOf(service.packageManager).addServiceIfNotPresent(component)
        shadowOf(service.packageManager).addIntentFilterForService(component, IntentFilter(MediaSessionService.SERVICE_INTERFACE))
        val player = Robolectric.setupService(PlayerService::class.java)
        // Binding to that component returns the real PlayerService's binder, so the service's
        // controller talks to the in-process session.
        shadowOf(service.application).setComponentNameAndServiceForBindService(
            component,
            player.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)),
        )
        // Five idles of 100 ms give connecting and delivering the command, each posted to the main
        // looper, room to run.
        fun send(command: Action) {
            run(command)
            repeat(5) { idle(100) }
        }
        // The player app is in front, so SkipAhead goes to it.
        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })
        send(Action.SkipAhead)
        service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "org.example.atlas" })
        // Nothing plays and no player was seen playing: the command goes nowhere.
        send(Action.NextChapter)
        val audio = shadowOf(service.getSystemService(AudioManager::class.java))
        // Music now plays while another app is in front, so SkipBack goes to the playing player,
        // which is saved as the last one.
        audio.setIsMusicActive(true)
        send(Action.SkipBack)
        assertEquals(pkg, service.getSharedPreferences("players", 0).getString("last", null))
        audio.setIsMusicActive(false)
        // Nothing plays and another app is in front, so Sleep15 falls back to the last player
        // saved.
        send(Action.Sleep15)
        // Three commands arrived in order; NextChapter is missing, confirming it went nowhere.
        assertEquals(listOf("app.tormerel.skip_ahead", "app.tormerel.skip_back", "app.tormerel.sleep_15"), player.received)
    }
}
