/*
 * Renders one welcome-page column item by driving the Compose runtime directly. Each call either
 * skips the group, or opens a reusable layout node with a top-start column measure policy, sets
 * its policy, composition locals, key hash and modifier, composes the children, and then closes
 * the node. The constructor's kind picks the children: a two-line point under an optional "Make
 * them yours" heading, or a pictured gesture idea under an optional "Ideas" heading.
 */
package app.tormerel

import androidx.activity.`BackEventCompat$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/**
 * A column item of the welcome page: a [Pair] is a two-line point, a [Triple] a pictured
 * gesture idea. The first item of each kind also shows its heading.
 */
class WelcomePageSection private constructor(
    private val kind : Int,
    private val index: Int,
    private val point: Any
) : Function2<Any?, Any?, Unit> {
    /**
     * Kind 0: the Pair's first element becomes the headline and the second becomes the body.
     */
    constructor(index: Int, p: Pair<String, String>) : this(0, index, p)
    constructor(help: Triple<Input, Gesture, String>, index: Int) : this(1, index, help)

    /**
     * p1 must be the composer and p2 the changed flags, and both casts throw on anything else.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val emptyModifier = Modifier
        when (kind) {
            0 -> {
                val sc = p1 as ComposerImpl
                // Skips only when the low two bits of the flags equal 2 and the composer allows
                // skipping; for example, flags 6 gives 6 and 3 = 2, while flags 0 or 1 always
                // compose.
                if (((p2 as Number).toInt() and 3) == 2 && sc.skipping) {
                    sc.skipToGroupEnd()
                } else {
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, sc, 0)
                    val keyHash = sc.compoundKeyHash
                    val localMap: PersistentCompositionLocalMap = sc.currentCompositionLocalScope()
                    val modifier: Modifier = Actual_jvmKt.materializeModifier(sc, emptyModifier)
                    val factory = ComposeUiNode.Companion.Constructor
                    // startReusableNode must come before createNode or useNode, and end(true)
                    // below closes it; a new node is created only while inserting, otherwise the
                    // existing one is reused.
                    sc.startReusableNode()
                    if (sc.inserting) {
                        sc.createNode(factory)
                    } else {
                        sc.useNode()
                    }
                    AnchoredGroupPath.set_impl(sc, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(sc, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is applied only on insert or when the remembered value differs
                    // from the current compound key hash, so an unchanged recomposition skips that
                    // update.
                    if (sc.inserting || sc.rememberedValue() != keyHash) {
                        `BackEventCompat$$ExternalSyntheticOutline0`.m(keyHash, sc, keyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(sc, modifier, ComposeUiNode.Companion.SetModifier)
                    // The heading has its own replace group, closed by end(false), so whether it
                    // appears for this index does not shift the groups that follow it.
                    sc.startReplaceGroup(1496366703)
                    if (index == 0) Heading("Make them yours", sc, 6)
                    sc.end(false)
                    val (headline, body) = point as Pair<String, String>
                    Point(headline, body, sc, 0)
                    sc.end(true)
                }
            }
            else -> {
                val sc = p1 as ComposerImpl
                val flags = (p2 as Number).toInt()
                if ((flags and 3) == 2 && sc.skipping) {
                    sc.skipToGroupEnd()
                } else {
                    val (input, gesture, shownAs) = point as Triple<Input, Gesture, String?>
                    val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, sc, 0)
                    val keyHash = sc.compoundKeyHash
                    val localMap: PersistentCompositionLocalMap = sc.currentCompositionLocalScope()
                    val modifier: Modifier = Actual_jvmKt.materializeModifier(sc, emptyModifier)
                    val factory = ComposeUiNode.Companion.Constructor
                    sc.startReusableNode()
                    if (sc.inserting) {
                        sc.createNode(factory)
                    } else {
                        sc.useNode()
                    }
                    AnchoredGroupPath.set_impl(sc, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(sc, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (sc.inserting || sc.rememberedValue() != keyHash) {
                        `BackEventCompat$$ExternalSyntheticOutline0`.m(keyHash, sc, keyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(sc, modifier, ComposeUiNode.Companion.SetModifier)
                    sc.startReplaceGroup(1496374597)
                    if (index == 0) Heading("Ideas", sc, 6)
                    sc.end(false)
                    // The name from pressName is passed to Pictured together with the stored label
                    // shownAs.
                    val name = pressName(input, gesture)
                    Pictured(input, gesture, name, shownAs, sc, 8)
                    sc.end(true)
                }
            }
        }
    }
}
