/*
 * Defines one shared input for the volume up key on top of Input$Key, with key code 24 and default
 * actions from InputDefaults id 12, the button action list. Any two instances are equal.
 */
package app.tormerel;

import kotlin.jvm.functions.Function0;

public final class Input$VolumeUp extends Input$Key {
   public static final Input$VolumeUp INSTANCE = new Input$VolumeUp(24, "Volume up", new InputDefaults(12));

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof Input$VolumeUp;
      }
   }

   @Override
   public final int hashCode() {
      return 1581250909;
   }

   @Override
   public final String toString() {
      return "VolumeUp";
   }

   public Input$VolumeUp(int keyCode, String label, Function0 defaultActions) {
      super(keyCode, label, defaultActions);
   }
}
