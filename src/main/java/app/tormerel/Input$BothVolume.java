/*
 * Defines one shared input for pressing both volume buttons together, with the id "both", the
 * press and hold gestures, and default actions from InputDefaults id 9. Equality depends only on
 * type, so any two instances are equal.
 */
package app.tormerel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class Input$BothVolume extends Input {
   public static final Input$BothVolume INSTANCE = new Input$BothVolume("both", "Both volume buttons", CollectionsKt.listOf(new Gesture[]{Gesture.Press, Gesture.Hold}), new InputDefaults(9));

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof Input$BothVolume;
      }
   }

   @Override
   public final int hashCode() {
      return 555396611;
   }

   @Override
   public final String toString() {
      return "BothVolume";
   }

   public Input$BothVolume(String id, String label, List gestures, Function0 defaultActions) {
      super(id, label, gestures, defaultActions);
   }
}
