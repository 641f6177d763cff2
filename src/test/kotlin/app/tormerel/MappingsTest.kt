/*
 * Builds Mappings on the app context and checks what it reads back from the buttons preferences:
 * the defaults seeded into an empty store, actions written and read, malformed or retired codes,
 * the app list and the welcome flag. Several tests write raw codes straight into the preferences
 * to reach the parsing paths. A Mappings built later reads what an earlier one stored.
 */
package app.tormerel

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mappings on the phone's preferences, as the app and the key service build it. */
@RunWith(RobolectricTestRunner::class)
class MappingsTest {
    /**
     * The preferences file Mappings uses, so tests can read it and plant raw codes.
     */
    private val prefs = Phone.context.getSharedPreferences("buttons", Context.MODE_PRIVATE)

    @Test
    fun anEmptyStoreGetsTheDefaultsAndAStoreWithSettingsKeepsThemAndSkipsTheWelcome() {
        val first = Mappings(Phone.context)
        assertEquals(Action.Flashlight(Light.Both), first.get(Layer.Everywhere, Input.VolumeDown, Gesture.Hold))
        assertEquals(Action.Camera, first.get(Layer.Everywhere, Input.VolumeUp, Gesture.Hold))
        assertEquals(Action.RefreshScreen, first.get(Layer.Everywhere, Input.BothVolume, Gesture.Press))
        // Seeding the defaults does not mark the welcome as seen.
        assertFalse(prefs.getBoolean("welcomed", false))
        // Seeding happens once: a removed default stays removed.
        first.remove(Slot(Layer.Everywhere, Input.VolumeUp, Gesture.Hold))
        assertEquals(Action.None, Mappings(Phone.context).get(Layer.Everywhere, Input.VolumeUp, Gesture.Hold))

        // 24 is the platform keycode for volume up. A store that already holds a rule is not
        // seeded with the defaults, and the welcome counts as seen.
        prefs.edit().clear().putString("key:24.Double", "lock").commit()
        val kept = Mappings(Phone.context)
        assertEquals(Action.Lock, kept.get(Layer.Everywhere, Input.VolumeUp, Gesture.Double))
        assertEquals(Action.None, kept.get(Layer.Everywhere, Input.VolumeUp, Gesture.Hold))
        assertTrue(prefs.getBoolean("welcomed", false))
    }

    @Test
    fun everyActionReadsBackAsWrittenAndMalformedCodesAsNone() {
        val mappings = Mappings(Phone.context)
        val slot = Slot(Layer.Playing, Input.Headset, Gesture.Triple)
        // The placeholders with no app and no number stand for the choice, not for a rule.
        val actions = (Action.forHeadset + Action.players + Action.None - Action.AppAny - Action.CallAny) +
            listOf(Action.Flashlight(Light.Front), Action.OpenApp("com.calralin.notes"), Action.Call("+15550100"))
        for (action in actions) {
            mappings.set(slot, action)
            assertEquals(action, mappings.get(slot.layer, slot.input, slot.gesture))
        }
        for (code in listOf("flashlight:green", "app:", "call: ", "screen_light", "teleport")) {
            prefs.edit().putString(Mappings.key(slot.layer, slot.input, slot.gesture), code).commit()
            // Each malformed code reads as None; the code is the assertion message, naming the one
            // that failed.
            assertEquals(code, Action.None, mappings.get(slot.layer, slot.input, slot.gesture))
        }
        // A gesture the input does not have reads as None whatever is stored.
        prefs.edit().putString("key:24.Press", "lock").commit()
        assertEquals(Action.None, mappings.get(Layer.Everywhere, Input.VolumeUp, Gesture.Press))
    }

    @Test
    fun anAppStaysListedWhileItHasARuleAndNoneThereOverridesEverywhere() {
        val mappings = Mappings(Phone.context)
        val reader = Layer.App("org.example.reader")
        // Storing None in an app's layer is a rule of its own, which reads back as None; a slot
        // with no rule reads as null.
        mappings.set(Slot(reader, Input.VolumeUp, Gesture.Hold), Action.None)
        mappings.set(Slot(reader, Input.VolumeUp, Gesture.Double), Action.PageNext)
        assertEquals(Action.None, mappings.get(reader, Input.VolumeUp, Gesture.Hold))
        assertNull(mappings.get(reader, Input.VolumeDown, Gesture.Hold))
        mappings.remove(Slot(reader, Input.VolumeUp, Gesture.Double))
        // The app stays listed while its None rule remains.
        assertEquals(setOf("org.example.reader"), mappings.apps)
        mappings.remove(Slot(reader, Input.VolumeUp, Gesture.Hold))
        assertEquals(emptySet<String>(), mappings.apps)
    }

    @Test
    fun rulesOfRetiredActionsAreDroppedAndTheirAppsUnlisted() {
        Mappings(Phone.context).set(Slot(Layer.App("org.example.reader"), Input.VolumeDown, Gesture.Double), Action.Lock)
        // The rule's code is replaced in place with one that is no longer recognised.
        prefs.edit().putString("app/org.example.reader/key:25.Double", "page_down").commit()
        val mappings = Mappings(Phone.context)
        assertNull(mappings.get(Layer.App("org.example.reader"), Input.VolumeDown, Gesture.Double))
        assertEquals(emptySet<String>(), mappings.apps)
        // The defaults seeded by the first Mappings stay, even though the store was not empty on
        // load.
        assertEquals(Action.Camera, mappings.get(Layer.Everywhere, Input.VolumeUp, Gesture.Hold))
    }
}
