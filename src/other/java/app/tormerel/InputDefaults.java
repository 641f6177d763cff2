/*
 * Builds default values on demand: each instance keeps a fixed id, and invoke switches on it to
 * return an input list, a single action, an action list, starting input-gesture-action triples, or
 * Unit. The inputs in this package pass their own instance as the source of their default actions,
 * so ids 9 to 12 are tied to those constructors. Results come from lists built on each call or
 * from delegate values held on Action, and nothing is stored between calls.
 */
package app.tormerel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

// Shared Function0 bodies used by Input and Action; the id picks which one runs.
public final class InputDefaults implements Function0<Object> {
   /**
    * Chooses the branch in invoke and never changes after construction; any value outside 0 to 13
    * goes to the default branch.
    */
   public final int id;

   public InputDefaults(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0:
         return CollectionsKt.listOf(new Input[]{Input$VolumeUp.INSTANCE, Input$VolumeDown.INSTANCE, Input$BothVolume.INSTANCE, Input$Headset.INSTANCE});
      case 1:
         return new Action$Flashlight(Light.Both);
      case 2:
         return new Action$Call("");
      case 3:
         return new Action$OpenApp("");
      case 4:
         return CollectionsKt.listOf(new Action[]{(Action)Action.FlashlightAny$delegate.getValue(), Action$Camera.INSTANCE, Action$RefreshScreen.INSTANCE, (Action)Action.AppAny$delegate.getValue(), Action$PlayPause.INSTANCE, Action$Previous.INSTANCE, Action$Next.INSTANCE, Action$Screenshot.INSTANCE, Action$Lock.INSTANCE, Action$BrightnessUp.INSTANCE, Action$BrightnessDown.INSTANCE, Action$ScreenLight.INSTANCE, Action$PagePrevious.INSTANCE, Action$PageNext.INSTANCE, Action$RingVibrate.INSTANCE, (Action)Action.CallAny$delegate.getValue(), Action$Bluetooth.INSTANCE, Action$Wifi.INSTANCE});
      case 5:
         return CollectionsKt.listOf(new Action[]{Action$Previous.INSTANCE, Action$Next.INSTANCE, (Action)Action.AppAny$delegate.getValue()});
      case 6:
         return CollectionsKt.listOf(new Action$Player[]{Action$Resume.INSTANCE, Action$SkipBack.INSTANCE, Action$SkipAhead.INSTANCE, Action$PreviousChapter.INSTANCE, Action$NextChapter.INSTANCE, Action$SkipIntro.INSTANCE, Action$NextSpeed.INSTANCE, Action$Sleep15.INSTANCE, Action$SleepChapter.INSTANCE});
      case 7:
         // Button actions without app, call and flashlight, followed by the player actions
         Iterable buttons = (Iterable)Action.forButtons$delegate.getValue();
         Collection filtered = (Collection)(new ArrayList());
         Iterator iterator = buttons.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            Action action = (Action)element;
            // The instanceof checks drop every instance of these three types whatever it carries,
            // for example a Flashlight built with any Light value.
            if (!(action instanceof Action$OpenApp) && !(action instanceof Action$Call) && !(action instanceof Action$Flashlight)) {
               filtered.add(element);
            }
         }

         // The kept button actions come first and the player actions follow, each in its own list
         // order.
         return CollectionsKt.plus(filtered, (Iterable)((List)Action.players$delegate.getValue()));
      case 8:
         return Unit.INSTANCE;
      case 9:
         // Ids 9, 11 and 12 all return the same button action list, while the headset id 10 gets
         // its own list.
         return (List)Action.forButtons$delegate.getValue();
      case 10:
         return (List)Action.forHeadset$delegate.getValue();
      case 11:
         return (List)Action.forButtons$delegate.getValue();
      case 12:
         return (List)Action.forButtons$delegate.getValue();
      case 13:
         // Pairs a held volume down with the flashlight on both lights, a held volume up with the
         // camera, and a press of both volume buttons with a screen refresh.
         return CollectionsKt.listOf(new Triple[]{new Triple(Input$VolumeDown.INSTANCE, Gesture.Hold, new Action$Flashlight(Light.Both)), new Triple(Input$VolumeUp.INSTANCE, Gesture.Hold, Action$Camera.INSTANCE), new Triple(Input$BothVolume.INSTANCE, Gesture.Press, Action$RefreshScreen.INSTANCE)});
      default:
         HashMap barSeen = PagingKt.barSeen;
         return null;
      }
   }
}
