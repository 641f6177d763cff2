/*
 * Reads and writes button rules in a private preferences file, and tidies that file every time the
 * class is constructed. The constructor runs three passes in order: first-run seeding guarded by
 * "seeded", moving the data of players whose package changed, then deleting rules for retired
 * actions and rebuilding the apps list. After that, get decodes stored codes into actions, the two
 * set calls write them, and count sums the mapped gestures by reading through get.
 */
package app.tormerel

import android.content.Context

/**
 * Button assignments, kept in one preferences file. A key is
 * `{layer prefix}{input id}.{gesture name}`.
 */
class Mappings(ctx : Context) {

    val prefs = ctx.getSharedPreferences("buttons", Context.MODE_PRIVATE)

    init {
        // The emptiness check runs before "seeded" is written, so only a store with no entries at
        // all gets the defaults.
        if (!prefs.contains("seeded")) {
            // First run: an empty store gets the defaults; a store that already has
            // settings keeps them and skips the welcome.
            if (prefs.all.isEmpty())
                DEFAULTS.forEach { (i, g, a) -> set(Layer.Everywhere, i, g, a) }
            else prefs.edit().putBoolean("welcomed", true).apply()
            prefs.edit().putBoolean("seeded", true).apply()
        }

        // Move rules, app actions and list entries from a player's former package to its
        // current one.
        for (p in PlayerApp.entries) {
            val old = p.formerly ?: continue
            val all    = prefs.all
            val oldPfx = "app/$old/"
            val newPfx = "app/${p.pkg}/"
            val oldApp = Action.OpenApp(old)
            val newApp = Action.OpenApp(p.pkg)
            // The names of the two string-set lists that hold the former package, read from the
            // snapshot taken for this player.
            val listed = listOf("apps", "left_alone").filter { (all[it] as? Set<*>)?.contains(old) == true }
            // A player is skipped when no list, no key under the old prefix and no value opening
            // the old app refers to it.
            if (listed.isEmpty() && all.none { (k, v) -> k.startsWith(oldPfx) || v == oldApp.code }) {
                continue
            }
            prefs.edit().apply {
                all.forEach { (k, v) ->
                    val s = if (v == oldApp.code) newApp.code else v as? String ?: return@forEach
                    when {
                        k.startsWith(oldPfx) -> {
                            val nk = newPfx + k.substring(oldPfx.length)
                            // A rule already present under the new prefix wins, but the old key is
                            // removed either way: oldPfx + rest moves to newPfx + rest unless that
                            // key already exists.
                            if (!all.containsKey(nk)) putString(nk, s)
                            remove(k)
                        }
                        v == oldApp.code -> putString(k, newApp.code)
                    }
                }
                listed.forEach { set -> putStringSet(set, prefs.getStringSet(set, emptySet())!! - old + p.pkg) }
            }.apply()
        }

        // Drop mappings to retired actions and the retired place_line setting.
        val dead = prefs.all.filter { (_, v) -> v is String && REMOVED.any { v.startsWith(it) } }
        // commit writes synchronously before the apps list is rebuilt from count, which reads
        // through get.
        if (dead.keys.any() || prefs.contains("place_line")) {
            prefs.edit().apply {
                dead.keys.forEach(::remove)
                remove("place_line")
            }.commit()
            // Only apps that still have a rule stay listed.
            prefs.edit().putStringSet("apps", apps.filter { count(Layer.App(it)) > 0 }.toSet()).apply()
        }
    }

    // The stored action, or null where an app layer has no rule of its own.
    fun get(layer: Layer, input: Input, gesture: Gesture): Action? {
        // A gesture the input does not offer always reads as None, whatever is stored.
        if (gesture !in input.gestures) return Action.None
        val raw = prefs.getString(key(layer, input, gesture), null)
            ?: return if (layer == Layer.Everywhere) Action.None else null
        // Unknown or malformed codes decode to None rather than null, for example "flashlight:"
        // with an unmatched light, or "app:" or "call:" with a blank rest; a bare "flashlight"
        // means both lights.
        return when {
            raw == "none"                  -> Action.None
            raw == "flashlight"            -> Action.Flashlight(Light.Both)
            raw.startsWith("flashlight:")  -> Light.entries.find { it.code == raw.substring("flashlight:".length) }?.let { Action.Flashlight(it) } ?: Action.None
            raw.startsWith("app:")         -> raw.substring("app:".length).takeIf { it.isNotBlank() }?.let { Action.OpenApp(it) } ?: Action.None
            raw.startsWith("call:")        -> raw.substring("call:".length).takeIf { it.isNotBlank() }?.let { Action.Call(it) } ?: Action.None
            else                           -> (Action.forHeadset + Action.players + Action.None).find { it.code == raw } ?: Action.None
        }
    }

    /**
     * A null action removes the key on any layer, so get returns null there for an app layer; None
     * on an app layer is stored, which overrides Everywhere with no action.
     */
    fun set(layer: Layer, input: Input, gesture: Gesture, action: Action?) {
        val k = key(layer, input, gesture)
        // None everywhere is what an absent key already means, so it is not stored.
        val pointless = action == Action.None && layer == Layer.Everywhere
        prefs.edit().apply { if (action == null || pointless) remove(k) else putString(k, action.code) }.apply()
    }

    // Packages that have rules of their own.
    @Suppress("UNCHECKED_CAST")
    val apps get() = prefs.getStringSet("apps", emptySet()) as Set<String>

    // Apps the keys leave alone; the defaults hold until a list is saved.
    @Suppress("UNCHECKED_CAST")
    val leftAlone get() = prefs.getStringSet("left_alone", null) as? Set<String> ?: DEFAULT_LEFT_ALONE

    // Adds the package to the left-alone set or takes it out, and stores the whole set.
    fun leaveAlone(pkg: String, alone: Boolean) =
        prefs.edit().putStringSet("left_alone", if (alone) leftAlone + pkg else leftAlone - pkg).apply()

    // Marks the welcome as done; the activity then starts on Home.
    fun welcomed() = prefs.edit().putBoolean("welcomed", true).apply()

    fun remove(slot: Slot) = set(slot, null)

    // Stores the rule and keeps the apps list in step: an app stays listed while it has a rule.
    fun set(slot: Slot, action: Action?) {
        // set runs before the apps list changes, so count below already sees a removed rule.
        val layer = slot.layer
        set(layer, slot.input, slot.gesture, action)
        if (layer !is Layer.App) return
        val pkg = layer.pkg
        // Storing an action always lists the package; clearing one drops the package only when
        // count finds no rule left on that layer.
        val left = if (action != null) apps + pkg
                   else if (count(layer) == 0) apps - pkg else apps
        prefs.edit().putStringSet("apps", left).apply()
    }

    // How many gestures this layer maps. Everywhere, a None mapping does not count.
    fun count(layer: Layer) = Input.all.sumOf { i -> i.gestures.count {
        val a = get(layer, i, it)
        // On an app layer any stored rule counts, None included, since get returns null only for
        // absent keys.
        if (layer == Layer.Everywhere) a != Action.None else a != null
    } }

    companion object {
        // Apps left alone until the user saves a list of their own.
        val DEFAULT_LEFT_ALONE = setOf("com.calralin.camera", "app.kompaktremote")

        // Code prefixes of actions that no longer exist.
        val REMOVED = listOf("scroll_", "page_down", "page_up")

        // Mappings seeded on first run.
        val DEFAULTS by lazy { listOf(
            Triple(Input.VolumeDown, Gesture.Hold,             Action.Flashlight(Light.Both)),
            Triple(Input.VolumeUp,   Gesture.Hold,             Action.Camera),
            Triple(Input.BothVolume, Gesture.Press,            Action.RefreshScreen),
        ) }

        // Preference key of one gesture of one input on a layer.
        fun key(layer: Layer, input: Input, gesture: Gesture) = "${layer.prefix}${input.id}.${gesture.name}"
    }
}
