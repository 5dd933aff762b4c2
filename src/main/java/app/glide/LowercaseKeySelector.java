package app.glide;

import i4.l_2;

import java.util.Locale;

public final class LowercaseKeySelector extends j4.j implements l_2 {
   /**
    * Shared instance; it holds no state.
    */
   public static final LowercaseKeySelector instance = new LowercaseKeySelector();

   public LowercaseKeySelector() {
      super(1);
   }

   // Maps a match to its value in lower case
   @Override
   public final Object l(Object o) {
      r4.c_2 match = (r4.c_2)o;
      // Locale.ROOT keeps the result the same under any device locale, such as Turkish.
      String value = match.getValue().toLowerCase(Locale.ROOT);
      return value;
   }
}
