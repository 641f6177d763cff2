/*
 * Builds the screens for assigning extra actions to button presses, keeping a back stack of Page
 * values in App and drawing only the top one. Every page gets a Panel, rebuilt on each
 * composition, that carries the Context, the stored Mappings, the launchable apps, AppAsks and
 * whether the key service is switched on. Choices flow from sub-pages through update, which pops
 * back to the nearest Edit page with a changed Draft, and Save or Delete on that page then writes
 * to Mappings and goes back. Writes bump a change count so the next composition reads fresh
 * mappings, and the closing helpers and package lists supply labels and suggested apps.
 */
package app.tormerel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calralin.mmd.ThemeMMD
import com.calralin.mmd.components.text.TextMMD
import com.calralin.mmd.components.text_field.TextFieldMMD

/**
 * Size of every press picture, also used to indent the dotted rule under Pictured rows so it lines
 * up with their text.
 */
val PICTURED = 56.dp

/**
 * The app's start: shows App in the e-ink theme, beginning on Welcome until the welcome is done
 * and on Home after that. Every resume bumps the count that makes App recheck the installed apps
 * and whether the key service is on.
 */
class MainActivity : ComponentActivity() {
    private var resumed by mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mappings = Mappings(this)
        val start = listOf(if (mappings.prefs.getBoolean("welcomed", false)) Page.Home else Page.Welcome)
        setContent { ThemeMMD { App(mappings, resumed, start) } }
    }

    override fun onResume() {
        super.onResume()
        resumed++
    }
}

/**
 * Owns navigation and all writes to Mappings, so the pages only report choices through callbacks.
 * The stack starts as start and never drops below one page, and the app list, AppAsks and service
 * state are recomputed only when resumed changes.
 */
@Composable
fun App(
    mappings: Mappings,
    resumed: Int,
    start: List<Page>,
) {
    val context = LocalContext.current

    // The last entry is the visible page, and going back removes it.
    var pages by remember { mutableStateOf(start) }
    // Bumped after every write so the panel below is rebuilt with current mappings.
    var changes by remember { mutableIntStateOf(0) }

    // Launchable apps with a readable label, one per package, leaving out this app.
    val apps = remember(resumed) {
        val pm = context.packageManager
        // Matches the same activities a launcher would show, so only apps with a launcher entry
        // can be picked.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        pm.queryIntentActivities(intent, 0)
            .map { App(it.loadLabel(pm).toString(), it.activityInfo.packageName) }
            .filter {
                // A label made only of digits and spaces is treated as unreadable and dropped;
                // sorting by label keeps every picker in alphabetical order.
                it.pkg != context.packageName &&
                    it.label.any { c -> !c.isDigit() && !c.isWhitespace() }
            }
            .distinctBy { it.pkg }
            .sortedBy { it.label }
    }
    val asks = remember(resumed) { AppAsks(context) }
    // Whether the key service is switched on in the accessibility settings.
    val accessOn = remember(resumed) {
        val mine = ComponentName(context, KeyService::class.java)
        // The setting is a colon-separated list of flattened component names, and a missing value
        // becomes an empty list, so accessOn is then false.
        val services = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        ).orEmpty().split(":")
        // Parsing each entry into a ComponentName compares package and class rather than raw text.
        services.any { ComponentName.unflattenFromString(it) == mine }
    }
    // Reading the change count rebuilds the panel after every change.
    changes
    // Built anew on every composition, so each page sees the latest mappings and whatever apps,
    // AppAsks and service state were last remembered.
    val panel = Panel(context, mappings, apps, asks, accessOn)

    fun changed() {
        changes++
    }

    // Coming back from the accessibility settings counts as a change, which recomposes the pages.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        changed()
    }

    // Pushes a page; pages hold drafts, so going back restores the earlier draft as it was.
    fun go(where: Page) {
        pages = pages + where
    }

    fun back() {
        // The bottom page is never removed, so the stack always has a page to show.
        if (pages.size > 1) pages = pages.dropLast(1)
    }

    // Returns to the nearest edit page with the changed draft.
    fun update(earlier: Draft) {
        // When the new action no longer suits the chosen button, the press is cleared so the user
        // must pick one that does; for example, an action whose class none of the input's actions
        // share resets input and gesture to null.
        var draft = earlier
        val action = draft.action
        if (action != null) {
            val input = draft.input
            if (input != null && draft.gesture != null && !fits(action, input)) {
                draft = draft.copy(input = null, gesture = null)
            }
        }
        // Everything above the nearest Edit page, including the sub-page that called, is
        // discarded, and that Edit page is replaced by one holding the new draft.
        val at = pages.indexOfLast { it is Page.Edit }
        val kept = if (at >= 0) pages.take(at + 1) else emptyList()
        // With no Edit page on the stack, kept is empty and the result is a single Edit page.
        pages = kept.dropLast(1) + Page.Edit(draft)
    }

    // The system back gesture is taken over only while there is a page to return to, and otherwise
    // goes to the system.
    BackHandler(enabled = pages.size > 1) { back() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding(),
    ) {
        // Keying by the top page throws away state remembered inside a page, such as a typed
        // number or an open delete sheet, whenever the top page becomes a different value.
        key(pages.last()) {
            when (val page = pages.last()) {
                // Back is offered only when the welcome page sits on top of another page.
                Page.Welcome -> WelcomePage(panel, if (pages.size > 1) ::back else null) { next ->
                    mappings.welcomed()
                    // Finishing the welcome replaces the whole stack with Home, and Setup above it when
                    // that is next, so back cannot return to the welcome.
                    pages = listOf(Page.Home, next).distinct()
                }

                // Removing from the home list writes straight away and only bumps the count; the
                // stack is unchanged.
                Page.Home -> HomePage(panel, ::go) { slot ->
                    mappings.remove(slot)
                    changed()
                }

                // The status shown here comes from accessOn, which is only rechecked when resumed
                // changes.
                Page.Setup -> SetupPage(panel, ::back)

                is Page.Edit -> EditPage(
                    panel,
                    page.draft,
                    ::back,
                    ::go,
                    {
                        val draft = page.draft
                        val input = draft.input
                        val gesture = draft.gesture
                        val action = draft.action
                        // Saving needs all three parts; the Save button is disabled otherwise, and
                        // this check repeats that rule.
                        if (input != null && gesture != null && action != null) {
                            // The old slot is removed first, so moving a shortcut to another press
                            // or layer leaves no copy behind.
                            draft.original?.let { mappings.remove(it) }
                            mappings.set(Slot(draft.layer, input, gesture), action)
                            changed()
                            // When the key service is off, saving opens the accessibility
                            // settings; the result returns through the launcher and bumps the
                            // change count.
                            if (!panel.accessOn) launcher.launch(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                            // Back leaves the edit page and returns to the page that opened it.
                            back()
                        }
                    },
                    {
                        // A new draft has no original, so deleting it only closes the page.
                        page.draft.original?.let { mappings.remove(it) }
                        changed()
                        back()
                    },
                )

                is Page.Press -> PressPage(panel, page.draft, ::back, ::update)

                is Page.Act -> ActionPage(panel, page.draft, ::back, ::go, ::update)

                is Page.Where -> WherePage(panel, page.draft, ::back, ::go, ::update)

                is Page.WhereApp -> WhereAppPage(panel, page.draft, ::back) { app ->
                    update(page.draft.copy(layer = Layer.App(app.pkg)))
                }

                is Page.Light -> LightPage(page.draft.action, ::back) { light ->
                    update(page.draft.copy(action = Action.Flashlight(light)))
                }

                is Page.Apps -> AppsPage(panel, page.draft, ::back) { app ->
                    update(page.draft.copy(action = Action.OpenApp(app.pkg)))
                }

                is Page.Call -> CallPage(page.draft.action, ::back) { number ->
                    update(page.draft.copy(action = Action.Call(number)))
                }

                // Toggling an app writes at once and stays on this page.
                Page.LeftAlone -> LeftAlonePage(panel, ::back) { pkg, alone ->
                    mappings.leaveAlone(pkg, alone)
                    changed()
                }

                // About reaches the left-alone list and the coffee page only through go.
                Page.About -> AboutPage(::back, ::go)

                is Page.Read -> DocumentPage(page.document, ::back)

                // Coffee only needs a way back, so it gets no panel.
                Page.Coffee -> CoffeePage(::back)
            }
        }
    }
}

/**
 * One launchable app, identified by package name and shown by its label.
 */
data class App(val label: String, val pkg: String)

/**
 * Bundle handed to every page, holding the Context used for package queries and starting settings,
 * the mappings, the launchable apps, AppAsks and the service state.
 */
class Panel(
    val context: Context,
    val mappings: Mappings,
    val apps: List<App>,
    val asks: AppAsks,
    val accessOn: Boolean,
)

/**
 * Shows the installed version and links to the left-alone list and the coffee page.
 */
@Composable
fun AboutPage(onBack: () -> Unit, go: (Page) -> Unit) {
    val context = LocalContext.current
    /**
     * Read once per composition of this page; any failure or a missing version name shows a
     * question mark instead.
     */
    val version = remember {
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: "?"
    }
    Header("About", onBack)
    Scrolling {
        TextMMD(
            "Version $version",
            Modifier.padding(horizontal = Space.Margin, vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
        Dotted(Modifier.padding(horizontal = Space.Margin))
        Column(Modifier.clickable { go(Page.LeftAlone) }) {
            Point("Left alone in", "Apps that keep their own buttons.")
        }
        Column(Modifier.clickable { go(Page.Coffee) }) {
            Point("Coffee", "Say thanks.")
        }
    }
}

/**
 * Lists the actions that can be chosen for the draft, grouped so player actions come first when
 * the shortcut is about listening. Actions that need a parameter open a sub-page, and all others
 * go straight back through update.
 */
@Composable
fun ActionPage(
    panel: Panel,
    draft: Draft,
    onBack: () -> Unit,
    go: (Page) -> Unit,
    update: (Draft) -> Unit,
) {
    // The volume-up default is used only to decide whether the shortcut is about listening.
    val input = draft.input ?: Input.VolumeUp
    val context = panel.context
    // Once a press is chosen, actions that do not fit it are hidden; before then every available
    // action is listed.
    val actions = Input.VolumeUp.actions().filter { action ->
        val press = draft.input
        available(context, action) &&
            (press == null || draft.gesture == null || fits(action, press))
    }
    // Player actions are listed separately, filtered only by whether they are available.
    val players = Action.players.filter { available(context, it) }
    val layer = draft.layer
    // A shortcut counts as listening when it is on the headset, only active while audio plays, or
    // inside an app PlayerApp recognises.
    val listening = input == Input.Headset ||
        layer == Layer.Playing ||
        PlayerApp.of((layer as? Layer.App)?.pkg) != null
    // An empty title draws no heading, so with no players the list is one plain block, and
    // otherwise the listening group is placed first or last.
    val sections = when {
        players.isEmpty() -> listOf("" to actions)
        listening -> listOf("Listening" to players, "More" to actions)
        else -> listOf("" to actions, "Listening" to players)
    }
    Header("Action", onBack)
    val chosen = draft.action
    Scrolling {
        sections.forEach { (title, list) ->
            if (title.isNotEmpty()) {
                TextMMD(
                    title,
                    Modifier.padding(horizontal = Space.Margin, vertical = 12.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            list.forEach { action ->
                TextMMD(
                    action.label,
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Flashlight, app and call choices need a parameter, so their pages
                            // are pushed; they reach update later, which also pops them.
                            when (action) {
                                is Action.Flashlight -> go(Page.Light(draft))
                                is Action.OpenApp -> go(Page.Apps(draft))
                                is Action.Call -> go(Page.Call(draft))
                                else -> update(draft.copy(action = action))
                            }
                        }
                        .padding(horizontal = Space.Margin, vertical = 12.dp),
                    fontWeight = if (action == chosen) FontWeight.Bold else null,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Dotted(Modifier.padding(horizontal = Space.Margin))
            }
        }
    }
}

/**
 * Lists launchable apps to open, with suggested apps first and the rest after, bolding the app the
 * draft already opens.
 */
@Composable
fun AppsPage(panel: Panel, draft: Draft, onBack: () -> Unit, onPick: (App) -> Unit) {
    val apps = panel.apps
    // Recomputed only when the draft changes, so the media-button query is not repeated on each
    // recomposition.
    val suggested = remember(draft) {
        // A shortcut only active while audio plays is treated like a headset press, so it gets the
        // listening suggestions.
        val input = if (draft.layer == Layer.Playing) Input.Headset else draft.input ?: Input.VolumeUp
        val byPkg = apps.associateBy { it.pkg }
        if (input != Input.Headset) {
            // Suggestions keep the order of EVERYDAY and skip packages not among the launchable
            // apps.
            EVERYDAY.mapNotNull { byPkg[it] }
        } else {
            // Apps with a media-button receiver are added after LISTENING; distinct keeps the
            // first of any repeat, so a package in both stays in the LISTENING position.
            val receivers = panel.context.packageManager
                .queryBroadcastReceivers(Intent(Intent.ACTION_MEDIA_BUTTON), 0)
                .map { it.activityInfo.packageName }
            (LISTENING + receivers).distinct().mapNotNull { byPkg[it] }
        }
    }
    // Suggested apps are left out of the rest, so no app is listed twice.
    val rest = apps.filter { it !in suggested }
    val chosen = (draft.action as? Action.OpenApp)?.pkg
    Header("Open app", onBack)
    Scrolling {
        listOf(suggested, rest).forEach { list ->
            list.forEach { app ->
                TextMMD(
                    app.label,
                    Modifier
                        .fillMaxWidth()
                        .clickable { onPick(app) }
                        .padding(horizontal = Space.Margin, vertical = 12.dp),
                    fontWeight = if (app.pkg == chosen) FontWeight.Bold else null,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Dotted(Modifier.padding(horizontal = Space.Margin))
            }
        }
    }
}

/**
 * Asks for a phone number and passes only its dialable characters on.
 */
@Composable
fun CallPage(action: Action?, onBack: () -> Unit, onPick: (String) -> Unit) {
    // Starts from the number of an existing call action, or empty.
    var number by remember { mutableStateOf((action as? Action.Call)?.number ?: "") }
    // Only what can be dialled is kept.
    val dialable = number.filter { it.isDigit() || it in "+*#" }
    Header("Call a number", onBack)
    Column(
        modifier = Modifier.padding(horizontal = Space.Margin, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // The field keeps exactly what was typed; filtering only happens when passing the number
        // on.
        TextFieldMMD(
            value = number,
            onValueChange = { number = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { TextMMD("Phone number") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
        )
        // Disabled until at least one dialable character is present; for example "+1 (555) 0100"
        // is passed on as "+15550100".
        BigButton("Done", true, dialable.isNotEmpty()) { onPick(dialable) }
    }
}

/**
 * Shows the three parts of a draft, each opening its own picker page, plus Save and, for an
 * existing shortcut, a Delete that must be confirmed.
 */
@Composable
fun EditPage(
    panel: Panel,
    draft: Draft,
    onBack: () -> Unit,
    go: (Page) -> Unit,
    onSave: () -> Unit,
    onDelete: () -> Unit,
) {
    // Reset to closed whenever the top page changes, because App keys page content by the page.
    var confirming by remember { mutableStateOf(false) }
    // The box lets the confirmation sheet draw over the page content.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // A draft without original is a new shortcut and not an edit of a stored one.
            Header(if (draft.original == null) "New shortcut" else "Shortcut", onBack)
            Scrolling {
                val input = draft.input
                val gesture = draft.gesture
                val action = draft.action
                Column(Modifier.clickable { go(Page.Press(draft)) }) {
                    Point("Press", if (input != null && gesture != null) pressName(input, gesture) else "Choose")
                }
                Column(Modifier.clickable { go(Page.Act(draft)) }) {
                    Point("Action", action?.let { actionName(panel, it) } ?: "Choose")
                }
                Column(Modifier.clickable { go(Page.Where(draft)) }) {
                    Point("Where", whereName(panel, draft.layer))
                }
                // Enabled only when press, gesture and action are all chosen, the same rule App
                // checks on save.
                BigButton("Save", true, input != null && gesture != null && action != null) { onSave() }
                // Only stored shortcuts can be deleted, so a new draft shows no Delete.
                if (draft.original != null) {
                    BigButton("Delete", false, true) { confirming = true }
                }
            }
        }
        if (confirming) {
            val original = draft.original
            if (original != null) {
                // The sheet is titled with the stored press, not the draft's, since that is what
                // gets deleted.
                Sheet(pressName(original.input, original.gesture), { confirming = false }) {
                    BigButton("Delete", true, true) {
                        confirming = false
                        onDelete()
                    }
                }
            }
        }
    }
}

/**
 * Lists every stored shortcut across layers with a Remove link for each and offers to create a new
 * one.
 */
@Composable
fun HomePage(panel: Panel, go: (Page) -> Unit, onRemove: (Slot) -> Unit) {
    val mappings = panel.mappings
    // Everywhere and while-audio layers come first, then app layers in sorted order of what
    // Mappings.apps holds.
    val layers = listOf(Layer.Everywhere, Layer.Playing) + mappings.apps.sorted().map { Layer.App(it) }
    // Every input and gesture is looked up in each layer; a None action in the everywhere layer is
    // not listed, while None in other layers is.
    val shortcuts = layers.flatMap { layer ->
        Input.all.flatMap { input ->
            input.gestures.mapNotNull { gesture ->
                mappings.get(layer, input, gesture)
                    ?.takeUnless { layer == Layer.Everywhere && it == Action.None }
                    ?.let { Slot(layer, input, gesture) to it }
            }
        }
    }
    // When any shortcut lives outside the everywhere layer, each row names its layer instead of
    // repeating the press.
    val elsewhere = shortcuts.any { it.first.layer != Layer.Everywhere }
    Header("Buttons", null) {
        TextMMD(
            "About",
            Modifier.clickable { go(Page.About) }.padding(12.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
    Scrolling {
        // The introduction appears only when nothing is stored.
        if (shortcuts.isEmpty()) Opening()
        shortcuts.forEach { (slot, action) ->
            Column(
                Modifier.clickable {
                    go(
                        Page.Edit(
                            Draft(
                                layer = slot.layer,
                                input = slot.input,
                                gesture = slot.gesture,
                                action = action,
                                original = slot,
                            ),
                        ),
                    )
                },
            ) {
                // Tapping a row opens it for editing with the slot recorded as original, so saving
                // replaces it.
                Pictured(
                    slot.input,
                    slot.gesture,
                    actionName(panel, action),
                    if (elsewhere) whereName(panel, slot.layer) else pressName(slot.input, slot.gesture),
                )
            }
            TextMMD(
                "Remove",
                Modifier.clickable { onRemove(slot) }.padding(horizontal = Space.Margin, vertical = 8.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        // New shortcuts start in the everywhere layer with nothing else chosen.
        BigButton("New shortcut", true, true) {
            go(
                Page.Edit(
                    Draft(layer = Layer.Everywhere, input = null, gesture = null, action = null, original = null),
                ),
            )
        }
    }
}

/**
 * Lets the user mark apps where button presses are left alone; apps already marked or reported by
 * AppAsks come first.
 */
@Composable
fun LeftAlonePage(panel: Panel, onBack: () -> Unit, onChange: (String, Boolean) -> Unit) {
    // Apps already left alone come first.
    val apps = remember(panel.apps) {
        // Ordering is remembered by the app list only, so toggling an app does not move it until
        // the list itself changes.
        // An app counts as alone when it is in leftAlone or AppAsks reports that it keeps its
        // keys.
        val alone = panel.apps.filter { panel.mappings.leftAlone.contains(it.pkg) || panel.asks.keepsKeys(it.pkg) }
        val rest = panel.apps.filter { !panel.mappings.leftAlone.contains(it.pkg) && !panel.asks.keepsKeys(it.pkg) }
        alone + rest
    }
    Header("Left alone in", onBack)
    Scrolling {
        apps.forEach { app ->
            val alone = panel.mappings.leftAlone.contains(app.pkg)
            // Bold shows either reason, but tapping flips only leftAlone, so an app bold only
            // because of AppAsks is added to leftAlone on first tap.
            TextMMD(
                app.label,
                Modifier
                    .fillMaxWidth()
                    .clickable { onChange(app.pkg, !alone) }
                    .padding(horizontal = Space.Margin, vertical = 12.dp),
                fontWeight = if (alone || panel.asks.keepsKeys(app.pkg)) FontWeight.Bold else null,
                style = MaterialTheme.typography.bodyLarge,
            )
            Dotted(Modifier.padding(horizontal = Space.Margin))
        }
    }
}

/**
 * Offers each Light entry by its name and bolds the one the current flashlight action uses.
 */
@Composable
fun LightPage(action: Action?, onBack: () -> Unit, onPick: (Light) -> Unit) {
    val light = (action as? Action.Flashlight)?.light
    Header("Flashlight", onBack)
    Scrolling {
        Light.entries.forEach {
            TextMMD(
                it.name,
                Modifier
                    .fillMaxWidth()
                    .clickable { onPick(it) }
                    .padding(horizontal = Space.Margin, vertical = 12.dp),
                fontWeight = if (it == light) FontWeight.Bold else null,
                style = MaterialTheme.typography.bodyLarge,
            )
            Dotted(Modifier.padding(horizontal = Space.Margin))
        }
    }
}

/**
 * Introduction with four sample presses and three lines of text, shown on the welcome page and on
 * an empty home page.
 */
@Composable
fun Opening() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = Space.Margin, top = 24.dp, end = Space.Margin, bottom = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Pictures are aligned to the top because they may differ in height.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            PressPicture(Input.VolumeUp, Gesture.Double, PICTURED)
            PressPicture(Input.VolumeDown, Gesture.Triple, PICTURED)
            PressPicture(Input.BothVolume, Gesture.Hold, PICTURED)
            PressPicture(Input.Headset, Gesture.Double, PICTURED)
        }

        TextMMD(
            "More than volume",
            modifier = Modifier.padding(top = 24.dp).semantics { heading() },
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )

        TextMMD(
            "Double press, triple press or hold to open an app, call someone and more.",
            modifier = Modifier.padding(top = 12.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )

        TextMMD(
            "One press still does what it always did.",
            modifier = Modifier.padding(top = 12.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * A press picture beside a bold title and a second line, followed by a dotted rule.
 */
@Composable
fun Pictured(input: Input, gesture: Gesture, thing: String, extra: String) {
    // Merging semantics lets accessibility services read the picture and both lines as one item.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {}
            .padding(start = Space.Margin, top = 8.dp, end = Space.Margin, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PressPicture(input, gesture, PICTURED)
        Column(modifier = Modifier.padding(start = 14.dp)) {
            TextMMD(
                thing,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium.copy(lineBreak = LineBreak.Heading),
            )
            TextMMD(extra, style = MaterialTheme.typography.bodyLarge.copy(lineBreak = LineBreak.Heading))
        }
    }
    // The start padding equals margin plus picture width plus the text's 14 dp gap, so the rule
    // starts under the text.
    Dotted(Modifier.padding(start = Space.Margin + PICTURED + 14.dp, end = Space.Margin))
}

/**
 * A bold label over a value, read as one item by accessibility services, followed by a dotted
 * rule.
 */
@Composable
fun Point(title: String, text: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {}
            .padding(horizontal = Space.Margin, vertical = 10.dp),
    ) {
        TextMMD(title, fontSize = Type.Label, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        TextMMD(text, style = MaterialTheme.typography.bodyLarge)
    }
    Dotted(Modifier.padding(horizontal = Space.Margin))
}

/**
 * Lists every input and gesture pair; tapping one sets the draft's press and returns through
 * update.
 */
@Composable
fun PressPage(panel: Panel, draft: Draft, onBack: () -> Unit, update: (Draft) -> Unit) {
    Header("Press", onBack)
    Scrolling {
        // Each row also shows what that press already does in the draft's layer, or nothing when
        // unset.
        Input.all.forEach { input ->
            input.gestures.forEach { gesture ->
                Column(Modifier.clickable { update(draft.copy(input = input, gesture = gesture)) }) {
                    Pictured(
                        input,
                        gesture,
                        pressName(input, gesture),
                        panel.mappings.get(draft.layer, input, gesture)?.let { actionName(panel, it) } ?: "",
                    )
                }
            }
        }
    }
}

/**
 * Shows whether button access is on and opens the accessibility settings.
 */
@Composable
fun SetupPage(panel: Panel, onBack: () -> Unit) {
    Header("Button access", onBack)
    Scrolling {
        Point("Button access", if (panel.accessOn) "On" else "Off")
        BigButton("Open settings", true, true) {
            // The new-task flag lets the settings open even though panel.context is a plain
            // Context and not necessarily an activity.
            panel.context.startActivity(
                Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }
}

/**
 * First-run page; it has a back arrow only when App passes one.
 */
@Composable
fun WelcomePage(panel: Panel, onBack: (() -> Unit)?, onStart: (Page) -> Unit) {
    Header("Welcome", onBack)
    Scrolling {
        Opening()
        POINTS.forEach { (title, text) -> Point(title, text) }
        IDEAS.forEach { (input, gesture, what) -> Pictured(input, gesture, pressName(input, gesture), what) }
        // Start goes to the home page when the key service is already on, and to the setup page
        // otherwise.
        BigButton("Start", true, true) { onStart(if (panel.accessOn) Page.Home else Page.Setup) }
    }
}

/**
 * Lists apps a shortcut can be limited to, with reading and listening apps first.
 */
@Composable
fun WhereAppPage(panel: Panel, draft: Draft, onBack: () -> Unit, onPick: (App) -> Unit) {
    val apps = panel.apps
    val byPkg = apps.associateBy { it.pkg }
    // Only installed, launchable packages are suggested, in the order of READING then LISTENING.
    val suggested = (READING + LISTENING).mapNotNull { byPkg[it] }
    // Suggested apps are excluded here, so each app appears once in the rest.
    val rest = apps.filter { it !in suggested }
    val chosen = (draft.layer as? Layer.App)?.pkg
    Header("In an app", onBack)
    Scrolling {
        listOf(suggested, rest).forEach { list ->
            list.forEach { app ->
                TextMMD(
                    app.label,
                    Modifier
                        .fillMaxWidth()
                        .clickable { onPick(app) }
                        .padding(horizontal = Space.Margin, vertical = 12.dp),
                    fontWeight = if (app.pkg == chosen) FontWeight.Bold else null,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Dotted(Modifier.padding(horizontal = Space.Margin))
            }
        }
    }
}

/**
 * Offers the two fixed layers directly and a third row that opens the app picker.
 */
@Composable
fun WherePage(panel: Panel, draft: Draft, onBack: () -> Unit, go: (Page) -> Unit, update: (Draft) -> Unit) {
    Header("Where", onBack)
    Scrolling {
        // Choosing a fixed layer returns straight through update, which pops back to the edit
        // page.
        listOf(Layer.Everywhere, Layer.Playing).forEach { layer ->
            TextMMD(
                whereName(panel, layer),
                Modifier
                    .fillMaxWidth()
                    .clickable { update(draft.copy(layer = layer)) }
                    .padding(horizontal = Space.Margin, vertical = 12.dp),
                fontWeight = if (draft.layer == layer) FontWeight.Bold else null,
                style = MaterialTheme.typography.bodyLarge,
            )
            Dotted(Modifier.padding(horizontal = Space.Margin))
        }
        // When the draft is already limited to an app, the third row names that app and is bold.
        val inApp = draft.layer is Layer.App
        TextMMD(
            if (inApp) whereName(panel, draft.layer) else "In an app",
            Modifier
                .fillMaxWidth()
                .clickable { go(Page.WhereApp(draft)) }
                .padding(horizontal = Space.Margin, vertical = 12.dp),
            fontWeight = if (inApp) FontWeight.Bold else null,
            style = MaterialTheme.typography.bodyLarge,
        )
        Dotted(Modifier.padding(horizontal = Space.Margin))
    }
}

/**
 * Text for an action as shown on the home and edit pages; each light has its flashlight name, and
 * an app that cannot be found is marked as not installed.
 */
private fun actionName(panel: Panel, action: Action): String = when {
    action == Action.None -> "Nothing extra"
    action is Action.Flashlight -> when (action.light) {
        Light.Back -> "Warm flashlight"
        Light.Front -> "Cold flashlight"
        Light.Both -> "Flashlight"
    }
    action is Action.OpenApp -> appLabel(panel, action.pkg)?.let { "Open $it" } ?: "Open app \u00b7 Not installed"
    action is Action.Call -> "Call ${action.number}"
    else -> action.label
}

/**
 * Text for a layer; an app layer whose label cannot be found is shown as a removed app.
 */
private fun whereName(panel: Panel, layer: Layer): String = when (layer) {
    Layer.Everywhere -> "Everywhere"
    Layer.Playing -> "While audio plays"
    is Layer.App -> appLabel(panel, layer.pkg)?.let { "In $it" } ?: "In a removed app"
}

/**
 * Label for a package, or null when it cannot be resolved.
 */
fun appLabel(panel: Panel, pkg: String): String? {
    val context = panel.context
    // The remembered app list is checked first, so no package query is made for launchable apps.
    panel.apps.firstOrNull { it.pkg == pkg }?.label?.let { return it }
    // Any failure, such as a package that is no longer installed, gives null.
    return runCatching {
        context.packageManager.getApplicationInfo(pkg, 0).loadLabel(context.packageManager).toString()
    }.getOrNull()
}

/**
 * Whether an action can be bound to an input.
 */
fun fits(action: Action, input: Input): Boolean {
    // Player actions fit every input.
    if (action is Action.Player) return true
    // Only the class is compared, so a call to any number fits an input whose action list contains
    // some Call.
    return input.actions().any { it.javaClass == action.javaClass }
}

/**
 * Words for a press, built from the gesture label followed by the input, with dedicated wording
 * for both volume buttons and the headset.
 */
fun pressName(input: Input, gesture: Gesture): String = when (input) {
    Input.BothVolume -> "${gesture.label} both volume buttons"
    Input.Headset -> "${gesture.label} headphones"
    else -> "${gesture.label} ${input.label.lowercase()}"
}

/**
 * Title and text pairs listed on the welcome page.
 */
val POINTS = listOf(
    "11 presses" to "Double, triple or hold either volume button or headphones, or press or hold both.",
    "Almost anything" to "Any app, a call, a screenshot, page turns, brightness, Wi‑Fi and more.",
    "Where you want" to "One thing everywhere, another while audio plays, another in an app you choose.",
)

/**
 * Sample shortcuts shown as pictures on the welcome page; they are not stored anywhere.
 */
val IDEAS = listOf(
    Triple(Input.VolumeUp, Gesture.Double, "Open Notes"),
    Triple(Input.VolumeDown, Gesture.Triple, "Call home"),
    Triple(Input.VolumeUp, Gesture.Hold, "Next track, while audio plays"),
    Triple(Input.BothVolume, Gesture.Hold, "Screenshot"),
)

/**
 * Packages suggested first when choosing an app to open from a non-headset press, in this order.
 */
val EVERYDAY = listOf(
    "com.calralin.notes", "com.calralin.voicerecorder", "com.calralin.messages",
    "com.calralin.dial", "com.calralin.alarm", "com.calralin.calc",
    "com.calralin.contacts", "com.calralin.calendar", "com.calralin.maps", "com.calralin.ereader",
)

/**
 * Packages suggested first, before LISTENING, when limiting a shortcut to an app.
 */
val READING = listOf(
    "com.calralin.ereader", "com.amazon.kindle", "org.koreader.launcher", "com.sirma.mobile.bible.android",
)

/**
 * Packages suggested for headset and while-audio shortcuts and also offered when limiting a
 * shortcut to an app.
 */
val LISTENING = listOf(
    "app.kompakt.podcasts", "de.ph1b.audiobook", "com.calralin.audio.player", "com.android.fmradio",
    "com.calralin.meditation",
)
