package app.tormerel;

import java.util.List;

import kotlin.SynchronizedLazyImpl;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

/**
 * A hardware input the user can bind, with the gestures it supports and a
 * supplier of the actions that may be bound to it.
 */
public abstract class Input {

    // Every known input, built lazily.
    public static final SynchronizedLazyImpl all$delegate = CloseableKt.lazy(new InputLambda(0));

    /**
     * Key inputs get "key:" plus their code, e.g. "key:24". BothVolume uses "both".
     */
    public final String id;
    public final String label;
    public final List gestures;
    /**
     * Invoked on demand to get the bindable actions. Subclasses pass an InputLambda kind.
     */
    public final Function0 actions;

    public Input(String id, String label, List gestures, Function0 actions) {
        this.id = id;
        this.label = label;
        this.gestures = gestures;
        this.actions = actions;
    }
}
