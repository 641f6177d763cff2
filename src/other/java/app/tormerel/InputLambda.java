/*
 * Builds one value on each invoke call, chosen by the int kind fixed at construction. The value is
 * a list of inputs, a single default action, a list of actions, or a list of input, gesture and
 * action triples. Several cases read other lazily resolved delegates on Action, so those delegates
 * must be able to resolve without needing the same case. Kinds 8, 10 and 11 return the same
 * forButtons value, and kind 9 returns forHeadset.
 */
package app.tormerel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.jvm.functions.Function0;

/** Shared lazy factory; {@code kind} selects which value is built. */
public final class InputLambda
implements Function0 {
    /**
     * Selects the case in invoke. Values 0 to 12 map to a value, and any other number, negative
     * ones included, falls to the default case and yields null.
     */
    public final int kind;

    public InputLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Four inputs in this fixed order, in a list that listOf builds anew on each call.
                return CollectionsKt__CollectionsKt.listOf(new Input[]{Input$VolumeUp.INSTANCE,
                        Input$VolumeDown.INSTANCE, Input$BothVolume.INSTANCE, Input$Headset.INSTANCE});
            case 1:
                return new Action$Flashlight(Light.Both);
            case 2:
                return new Action$Call("");
            case 3:
                return new Action$OpenApp("");
            case 4: {
                // The casts rely on each delegate yielding exactly this Action subtype, and any
                // other type throws ClassCastException here.
                Action$Flashlight flashlight = (Action$Flashlight) Action.FlashlightAny$delegate.getValue();
                Action$OpenApp openApp = (Action$OpenApp) Action.AppAny$delegate.getValue();
                Action$Call call = (Action$Call) Action.CallAny$delegate.getValue();
                // Seventeen actions, where the three delegate values fill the flashlight, open-app
                // and call positions.
                return CollectionsKt__CollectionsKt.listOf(new Action[]{flashlight, Action$Camera.INSTANCE,
                        Action$RefreshScreen.INSTANCE, openApp, Action$PlayPause.INSTANCE, Action$Previous.INSTANCE,
                        Action$Next.INSTANCE, Action$Screenshot.INSTANCE, Action$Lock.INSTANCE,
                        Action$BrightnessUp.INSTANCE, Action$BrightnessDown.INSTANCE, Action$PagePrevious.INSTANCE,
                        Action$PageNext.INSTANCE, Action$RingVibrate.INSTANCE, call, Action$Bluetooth.INSTANCE,
                        Action$Wifi.INSTANCE});
            }
            case 5: {
                Action$OpenApp openApp = (Action$OpenApp) Action.AppAny$delegate.getValue();
                // Only three entries: previous, next, then the shared open-app action.
                return CollectionsKt__CollectionsKt.listOf(new Action[]{Action$Previous.INSTANCE,
                        Action$Next.INSTANCE, openApp});
            }
            case 6:
                // Nine player actions, built as an Action$Player array rather than an Action
                // array.
                return CollectionsKt__CollectionsKt.listOf(new Action$Player[]{Action$Resume.INSTANCE,
                        Action$SkipBack.INSTANCE, Action$SkipAhead.INSTANCE, Action$PreviousChapter.INSTANCE,
                        Action$NextChapter.INSTANCE, Action$SkipIntro.INSTANCE, Action$NextSpeed.INSTANCE,
                        Action$Sleep15.INSTANCE, Action$SleepChapter.INSTANCE});
            case 7: {
                // Button actions without the ones that need a target, followed by the player actions.
                List buttons = (List) Action.forButtons$delegate.getValue();
                ArrayList list = new ArrayList<>();
                // Keeps the source order, and the instanceof tests drop every instance of the
                // three classes whatever argument it holds.
                for (Object item : buttons) {
                    Action action = (Action) item;
                    if (!(action instanceof Action$OpenApp) && !(action instanceof Action$Call)
                            && !(action instanceof Action$Flashlight)) {
                        list.add(action);
                    }
                }
                // plus builds a new list with the kept buttons first and the players after, so for
                // example 10 kept buttons and 9 players give 19 entries.
                return CollectionsKt.plus((Collection) list, (List) Action.players$delegate.getValue());
            }
            case 8:
                return (List) Action.forButtons$delegate.getValue();
            case 9:
                return (List) Action.forHeadset$delegate.getValue();
            case 10:
                return (List) Action.forButtons$delegate.getValue();
            case 11:
                return (List) Action.forButtons$delegate.getValue();
            case 12:
                return CollectionsKt__CollectionsKt.listOf(new Triple[]{
                        new Triple(Input$VolumeDown.INSTANCE, Gesture.Hold, new Action$Flashlight(Light.Both)),
                        new Triple(Input$VolumeUp.INSTANCE, Gesture.Hold, Action$Camera.INSTANCE),
                        new Triple(Input$BothVolume.INSTANCE, Gesture.Press, Action$RefreshScreen.INSTANCE)});
            default: {
                HashMap barSeen = PagingKt.barSeen;
                return null;
            }
        }
    }
}
