package app.tormerel;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.jvm.functions.Function0;

/** An input identified by a key code. */
public abstract class Input$Key
extends Input {
    public Input$Key(int keyCode, String label, Function0 actions) {
        // Id is "key:" plus the code, e.g. 25 gives "key:25". Key inputs get Double, Triple and
        // Hold, never Press.
        super("key:" + keyCode, label, CollectionsKt__CollectionsKt.listOf(new Gesture[]{Gesture.Double, Gesture.Triple, Gesture.Hold}), actions);
    }
}
