/*
 * Launches MainActivity with ActivityScenario and drives its Compose screens by text and content
 * description, the way a user taps and types. Results are checked on screen, in the stored
 * Mappings and in the intents started, which Phone.nextStarted takes off the queue. Packages,
 * system features, access and the welcome flag are set up before start, because the first screen
 * depends on them. After each test the scenario is closed, so the next launch starts fresh.
 */
package app.tormerel

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screen jobs, each from the app's own start: MainActivity launched, driven by taps and typing. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * An empty rule, because the activity is launched by ActivityScenario, not by the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nullable so that close still works when a test never started the activity.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    private val mappings get() = Mappings(Phone.context)

    private fun start() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Waits for the first composition to settle before any node is looked up.
        compose.waitForIdle()
    }

    @After
    fun close() {
        scenario?.close()
    }

    // Starts on Home, as every start after the first does.
    private fun startHome() {
        // Marks the welcome as seen so the launch lands on Home.
        mappings.welcomed()
        start()
    }

    /**
     * The unmerged tree reaches a text node on its own even inside a merged row, which bold needs
     * to read that text's layout.
     */
    private fun text(text: String) = compose.onNodeWithText(text, useUnmergedTree = true)

    // Scrolls the page to the text first where it lies in the page's body.
    private fun tap(text: String) {
        // The first match is taken when a text appears more than once.
        val node = compose.onAllNodesWithText(text)[0]
        // Scrolling fails for nodes outside a scrollable body, such as the top bar, and that
        // failure is ignored.
        runCatching { node.performScrollTo() }
        node.performClick()
        compose.waitForIdle()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text)[0].assertExists()

    /**
     * Counts matches instead of asserting one node, so a text may be absent without error.
     */
    private fun absent(text: String) = assertTrue(compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty())

    private fun back() {
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
    }

    /**
     * The GetTextLayoutResult action fills the list with the node's layout; bold means the first
     * layout's style weight is exactly Bold.
     */
    private fun SemanticsNodeInteraction.bold(): Boolean {
        val layout = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        return layout[0].layoutInput.style.fontWeight == FontWeight.Bold
    }

    @Test
    fun firstRunWelcomesThenStartGoesToSetupWhileAccessIsOff() {
        start()
        shown("More than volume")
        tap("Start")
        shown("Button access")
        shown("Off")
        // The welcome counts as seen once Start is tapped.
        assertTrue(mappings.prefs.getBoolean("welcomed", false))
        back()
        shown("New shortcut")
        shown("Camera")
        scenario!!.close()
        // Relaunching after close now opens on Home.
        start()
        shown("New shortcut")
        absent("Welcome")
    }

    @Test
    fun startGoesHomeWhileAccessIsOn() {
        // Access is switched on before launch, so Start skips setup.
        Phone.keysOn()
        start()
        tap("Start")
        shown("New shortcut")
        absent("Start")
    }

    @Test
    fun setupShowsAccessAndOpensTheSettings() {
        start()
        tap("Start")
        shown("Off")
        tap("Open settings")
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Phone.nextStarted()?.action)
        // Back from the settings with access switched on.
        Phone.keysOn()
        // Stepping down to STARTED and back up to RESUMED puts the activity through resume again,
        // so it reads the changed access state.
        scenario!!.moveToState(Lifecycle.State.STARTED)
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        shown("On")
    }

    @Test
    fun homeListsTheShortcutsEachWithRemoveAndTheOpeningWhenNoneIsLeft() {
        startHome()
        // The first start seeded the defaults.
        shown("Camera")
        shown("Hold volume up")
        shown("Flashlight")
        shown("Refresh screen")
        absent("More than volume")
        // Rows follow the inputs' order: hold volume up comes first.
        tap("Remove")
        absent("Camera")
        assertEquals(Action.None, mappings.get(Layer.Everywhere, Input.VolumeUp, Gesture.Hold))
        tap("Remove")
        tap("Remove")
        // Three Removes clear the three seeded defaults, and the empty Home shows the opening text
        // again.
        shown("More than volume")
        tap("About")
        shown("Version 1.0")
    }

    @Test
    fun newShortcutSavesAnAppToOpenAndOpensTheSettingsWhileAccessIsOff() {
        Phone.install("com.calralin.notes", "Notes")
        startHome()
        tap("New shortcut")
        // Save stays off until both a press and an action are chosen.
        compose.onNodeWithText("Save").assertIsNotEnabled()
        tap("Press")
        tap("Double press volume up")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        tap("Action")
        tap("Open app")
        tap("Notes")
        shown("Open Notes")
        tap("Save")
        assertEquals(Action.OpenApp("com.calralin.notes"), mappings.get(Layer.Everywhere, Input.VolumeUp, Gesture.Double))
        // Saving while access is off also opens the accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Phone.nextStarted()?.action)
        shown("Open Notes")
        shown("New shortcut")
    }

    @Test
    fun savingAStoredShortcutReplacesItsSlotAndDeleteAsksInASheet() {
        Phone.keysOn()
        startHome()
        tap("Camera")
        shown("Shortcut")
        tap("Press")
        tap("Triple press volume up")
        tap("Save")
        // Access is on, so nothing else opens.
        assertNull(Phone.nextStarted())
        // Saving an edited shortcut moves its action: the old slot is emptied and the new one
        // filled.
        assertEquals(Action.None, mappings.get(Layer.Everywhere, Input.VolumeUp, Gesture.Hold))
        assertEquals(Action.Camera, mappings.get(Layer.Everywhere, Input.VolumeUp, Gesture.Triple))
        tap("Camera")
        tap("Delete")
        // The sheet is titled with the stored press; Close keeps the shortcut.
        shown("Triple press volume up")
        tap("Close")
        // After Close, only the row's Delete button is left, so the sheet is gone.
        assertEquals(1, compose.onAllNodesWithText("Delete").fetchSemanticsNodes().size)
        tap("Delete")
        // The second Delete is the sheet's confirm button.
        compose.onAllNodesWithText("Delete")[1].performClick()
        compose.waitForIdle()
        shown("New shortcut")
        absent("Camera")
        assertEquals(Action.None, mappings.get(Layer.Everywhere, Input.VolumeUp, Gesture.Triple))
    }

    @Test
    fun pressPageShowsEveryPressWithWhatItDoesInTheDraftsLayer() {
        startHome()
        tap("New shortcut")
        tap("Press")
        // Every gesture of every input is listed under its pressName.
        Input.all.forEach { input -> input.gestures.forEach { shown(pressName(input, it)) } }
        // A row holds both the press and what it currently does, here a seeded default.
        compose.onNode(hasText("Hold volume up") and hasText("Camera")).assertExists()
        compose.onNode(hasText("Press both volume buttons") and hasText("Refresh screen")).assertExists()
    }

    @Test
    fun actionPageListsWhatThePhoneCanDoWithThePlayerActionsUnderListening() {
        // Telephony is on and Wi-Fi off, and the page lists actions by these features.
        shadowOf(Phone.context.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(Phone.context.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, false)
        startHome()
        tap("New shortcut")
        tap("Action")
        // No flash and no Wi-Fi here, but a phone line.
        absent("Flashlight")
        absent("Wi\u2011Fi")
        shown("Call a number")
        shown("Screenshot")
        shown("Listening")
        shown("Sleep in 15 min")
        absent("More")
        // The chosen action then shows on the shortcut's page.
        tap("Screenshot")
        shown("Screenshot")
        // For the headphones, the listening actions come first and the rest under More.
        tap("Press")
        tap("Double press headphones")
        tap("Action")
        shown("More")
        tap("Next chapter")
        shown("Next chapter")
    }

    @Test
    fun lightPageSetsWhichLightTheFlashlightSwitches() {
        // With a flash reported, the Flashlight action is offered.
        shadowOf(Phone.context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        startHome()
        tap("New shortcut")
        tap("Action")
        tap("Flashlight")
        shown("Back")
        shown("Both")
        tap("Front")
        // Choosing Front makes the action read as the cold flashlight.
        shown("Cold flashlight")
    }

    @Test
    fun appsPageSuggestsTheEverydayAppsFirst() {
        Phone.install("org.example.atlas", "Atlas")
        Phone.install("com.calralin.calc", "Calculator")
        startHome()
        tap("New shortcut")
        tap("Action")
        tap("Open app")
        val calculator = compose.onNodeWithText("Calculator").fetchSemanticsNode().positionInRoot.y
        val atlas = compose.onNodeWithText("Atlas").fetchSemanticsNode().positionInRoot.y
        // A smaller y is higher on screen, so the suggested app comes first even though it was
        // installed after the other one.
        assertTrue(calculator < atlas)
        tap("Atlas")
        shown("Open Atlas")
    }

    @Test
    fun callPageKeepsWhatIsDialableAndWaitsForIt() {
        shadowOf(Phone.context.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        startHome()
        tap("New shortcut")
        tap("Action")
        tap("Call a number")
        compose.onNodeWithText("Done").assertIsNotEnabled()
        // Text with no number in it leaves Done off.
        compose.onNode(hasSetTextAction()).performTextInput("home")
        compose.onNodeWithText("Done").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextClearance()
        // Spaces and brackets are accepted; the stored number keeps only the plus and the digits.
        compose.onNode(hasSetTextAction()).performTextInput("+1 (555) 0100")
        compose.onNodeWithText("Done").assertIsEnabled()
        tap("Done")
        shown("Call +15550100")
        tap("Press")
        tap("Triple press volume down")
        tap("Save")
        assertEquals(Action.Call("+15550100"), mappings.get(Layer.Everywhere, Input.VolumeDown, Gesture.Triple))
    }

    @Test
    fun wherePageLimitsTheShortcutToAudioOrToAnApp() {
        Phone.install("org.example.atlas", "Atlas")
        Phone.install("com.amazon.kindle", "Kindle")
        startHome()
        tap("New shortcut")
        tap("Where")
        shown("Everywhere")
        tap("While audio plays")
        shown("While audio plays")
        tap("Where")
        tap("In an app")
        val kindle = compose.onNodeWithText("Kindle").fetchSemanticsNode().positionInRoot.y
        // The suggested app lies above the other one in the list.
        assertTrue(kindle < compose.onNodeWithText("Atlas").fetchSemanticsNode().positionInRoot.y)
        tap("Kindle")
        shown("In Kindle")
        tap("Press")
        tap("Double press volume up")
        tap("Action")
        tap("Screenshot")
        tap("Save")
        assertEquals(Action.Screenshot, mappings.get(Layer.App("com.amazon.kindle"), Input.VolumeUp, Gesture.Double))
        assertEquals(setOf("com.amazon.kindle"), mappings.apps)
        // Home names the layer of each shortcut once one lies outside everywhere.
        compose.onNode(hasText("Screenshot") and hasText("In Kindle")).assertExists()
    }

    @Test
    fun leftAloneInTogglesAnAppAndBoldsTheOnesThatAsk() {
        Phone.install("org.example.atlas", "Atlas")
        Phone.install("org.example.reader", "Reader", Bundle().apply { putString("app.tormerel.keys", "app") })
        startHome()
        tap("About")
        tap("Left alone in")
        // Apps that ask for the keys in their meta-data are shown in bold.
        assertTrue(text("Reader").bold())
        assertFalse(text("Atlas").bold())
        // Each tap toggles the app in the left-alone set, and its row is bolded while it is there.
        tap("Atlas")
        assertTrue(text("Atlas").bold())
        assertTrue("org.example.atlas" in mappings.leftAlone)
        tap("Atlas")
        assertFalse("org.example.atlas" in mappings.leftAlone)
    }

    @Test
    fun coffeeShowsTheCodeAndOpensTheLinkOrSaysThereIsNoBrowser() {
        startHome()
        tap("About")
        tap("Coffee")
        compose.onNodeWithContentDescription("A code for maker.example/coffee").assertExists()
        tap("Open on this phone")
        // !! fails the test at once if nothing was started.
        val opened = Phone.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(COFFEE_LINK, opened.dataString)
        absent("No web browser here. Scan the code instead.")
        // With checkActivities on, starting an intent that no activity resolves throws, so the app
        // must show its no-browser message.
        shadowOf(Phone.context as android.app.Application).checkActivities(true)
        tap("Open on this phone")
        shown("No web browser here. Scan the code instead.")
    }

    @Test
    fun systemBackGoesBackWhileAPageLiesBelow() {
        startHome()
        tap("About")
        tap("Left alone in")
        // System back leaves the list page for the About page below it.
        Espresso.pressBack()
        compose.waitForIdle()
        shown("Version 1.0")
        back()
        shown("New shortcut")
    }
}
