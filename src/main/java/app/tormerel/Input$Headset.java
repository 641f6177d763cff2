/*
 * Defines one shared input for the wired headphone key on top of Input$Key, with key code 79 and
 * default actions from InputDefaults id 10, the headset action list. Any two instances are equal.
 */
package app.tormerel;

import kotlin.jvm.functions.Function0;

public final class Input$Headset extends Input$Key {
   public static final Input$Headset INSTANCE = new Input$Headset(79, "Wired headphones", new InputDefaults(10));

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof Input$Headset;
      }
   }

   @Override
   public final int hashCode() {
      return 1045191546;
   }

   @Override
   public final String toString() {
      return "Headset";
   }

   public Input$Headset(int keyCode, String label, Function0 defaultActions) {
      super(keyCode, label, defaultActions);
   }
}
