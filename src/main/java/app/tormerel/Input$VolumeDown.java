/*
 * Defines one shared input for the volume down key on top of Input$Key, with key code 25 and
 * default actions from InputDefaults id 11, the button action list. Any two instances are equal.
 */
package app.tormerel;

import kotlin.jvm.functions.Function0;

public final class Input$VolumeDown extends Input$Key {
   public static final Input$VolumeDown INSTANCE = new Input$VolumeDown(25, "Volume down", new InputDefaults(11));

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof Input$VolumeDown;
      }
   }

   @Override
   public final int hashCode() {
      return -836802844;
   }

   @Override
   public final String toString() {
      return "VolumeDown";
   }

   public Input$VolumeDown(int keyCode, String label, Function0 defaultActions) {
      super(keyCode, label, defaultActions);
   }
}
